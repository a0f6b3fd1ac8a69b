/*
 * Runs two independent one-second countdowns, one for registration and one for password reset,
 * held in a single process-wide instance. Each start call builds an RxJava stream. Its body sleeps
 * and decrements on an io thread, and its observer passes each value to the matching
 * OnTickListener on the main thread. The running flags and remaining counters are shared by those
 * two threads and by the stop methods, which end a loop by clearing its flag.
 */
package com.taltalia.qvfun.publico.util;

import android.os.SystemClock;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CountDownManager {
    /**
     * Listeners are read when each tick is delivered, so replacing one during a count sends the
     * later ticks to the new listener.
     */
    private OnTickListener registListener;
    private OnTickListener resetPwdListener;
    /**
     * Volatile because the io-thread loop and the main or caller thread both read and write these
     * flags. They turn true only once the stream body starts on the io thread, not when start is
     * called.
     */
    private volatile boolean registRunning = false;
    private volatile boolean resetPwdRunning = false;
    private Disposable registDisposable;
    private Disposable resetPwdDisposable;

    /**
     * Public counters that the loops decrement and that are reset to 0 on stop, completion and
     * error. Callers can read them to see how many seconds remain.
     */
    public int registRemaining = 0;
    public int resetPwdRemaining = 0;
    /**
     * Seconds in a fresh count, used when a loop starts with its counter at or below zero. Both
     * countdowns use this value.
     */
    public int totalSeconds = 120;

    private CountDownManager() {
    }

    public static CountDownManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setOnRegistCountDownTimeListener(OnTickListener listener) {
        this.registListener = listener;
    }

    public void setOnResetPwdCountDownTimeListener(OnTickListener listener) {
        this.resetPwdListener = listener;
    }

    public void startRegistCountDown() {
        // A second start call made before the io body has set the flag passes this check. The
        // dispose below then cancels the earlier stream, whose loop exits after its current sleep
        // once it sees isDisposed.
        if (registRunning) return;
        if (registDisposable != null) registDisposable.dispose();
        Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {
                    registRunning = true;
                    // The counter is refilled only when it is exhausted. Because onSubscribe has
                    // already zeroed it, a started stream counts from totalSeconds.
                    if (registRemaining <= 0) {
                        registRemaining = totalSeconds;
                    }
                    // Trace with totalSeconds 120: sleep, 119 is emitted, and so on down to 0,
                    // about 120 seconds in all. The loop then ends because the counter is no
                    // longer positive.
                    while (registRunning && registRemaining > 0) {
                        SystemClock.sleep(1000L);
                        // Checked after the sleep, so a disposed stream stops without decrementing
                        // or emitting again.
                        if (emitter.isDisposed()) break;
                        --registRemaining;
                        // If stop was called during the sleep, the value is dropped rather than
                        // sent after the stop.
                        if(registRunning) {
                            emitter.onNext(registRemaining);
                        }
                    }
                    // Reached both when the count hits zero and when a stop or dispose ends the
                    // loop. Either way onComplete resets the state.
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public void onNext(@NonNull Object o) {
                    notifyTick((Integer) o);
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // onSubscribe is called on the subscribing thread before the io-thread body is
                    // scheduled. The disposable is stored here, so the next start call can cancel
                    // this stream.
                    registDisposable = d;
                    registRunning = false;
                    registRemaining = 0;
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Clearing both fields lets the next start call pass the running guard.
                    registRunning = false;
                    registRemaining = 0;
                }

                @Override
                public void onComplete() {
                    registRunning = false;
                    registRemaining = 0;
                }

                // A value can be emitted and then delivered after a stop. In that case the
                // listener gets 0 instead of the stale number, so the display reaches zero. With
                // no listener set, the tick is dropped.
                public void notifyTick(@NonNull Integer value) {
                    if (registListener != null) {
                        if(!registRunning) {
                            registRemaining = 0;
                            registListener.onTick(0);
                        } else {
                            registListener.onTick(value);
                        }
                    }
                }

            });
    }

    /**
     * Only clears state. The io loop notices at its next check, up to one second later, and then
     * completes without emitting.
     */
    public void stopRegistCountDown() {
        registRunning = false;
        registRemaining = 0;
    }

    public void stopResetPwdCountDown() {
        resetPwdRunning = false;
        resetPwdRemaining = 0;
    }

    /**
     * Mirrors the registration countdown field for field, using the resetPwd state and listener
     * but the same totalSeconds.
     */
    public void startResetPwdCountDown() {
        if (resetPwdRunning) return;
        if (resetPwdDisposable != null) resetPwdDisposable.dispose();
        Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {
                    resetPwdRunning = true;
                    if (resetPwdRemaining <= 0) {
                        resetPwdRemaining = totalSeconds;
                    }
                    while (resetPwdRunning && resetPwdRemaining > 0) {
                        SystemClock.sleep(1000L);
                        if (emitter.isDisposed()) break;
                        --resetPwdRemaining;
                        if(resetPwdRunning) {
                            emitter.onNext(resetPwdRemaining);
                        }
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public void onNext(@NonNull Object o) {
                    notifyTick((Integer) o);
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    resetPwdDisposable = d;
                    resetPwdRunning = false;
                    resetPwdRemaining = 0;
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    resetPwdRunning = false;
                    resetPwdRemaining = 0;
                }

                @Override
                public void onComplete() {
                    resetPwdRunning = false;
                    resetPwdRemaining = 0;
                }

                public void notifyTick(@NonNull Integer value) {
                    if (resetPwdListener != null) {
                        if(!resetPwdRunning) {
                            resetPwdRemaining = 0;
                            resetPwdListener.onTick(0);
                        } else {
                            resetPwdListener.onTick(value);
                        }
                    }
                }
            });
    }


    /**
     * Receives the remaining seconds on the main thread. The value is 0 at the end of a count or
     * after a stop.
     */
    public interface OnTickListener {
        void onTick(int time);
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final CountDownManager INSTANCE = new CountDownManager();
    }
}
