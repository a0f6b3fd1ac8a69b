/*
 * Counts down whole seconds into a TextView using an RxJava interval whose ticks are handled on
 * the main thread, and calls OnFinishListener once the count reaches zero. start restarts from the
 * value given to setSeconds, stopTimer cancels ticks, and release also drops the view.
 */
package com.taltalia.qvfun.publico.util;

import android.widget.TextView;

import com.taltalia.qvfun.publico.widget.XRefreshView.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class TextCountDown {
    private TextView textView;
    private int seconds;
    private int remaining;
    private OnFinishListener listener;
    private Disposable disposable;

    public TextCountDown(TextView textView) {
        this.textView = textView;
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Trace with seconds 60: "60" is shown at once, each tick shows 59 down to 0, and at 0 the
     * timer stops and onFinish fires, about 60 s later. With seconds left at 0, the first tick
     * shows -1 and finishes.
     */
    public void start() {
        // Stopping first keeps repeated start calls from running two intervals on the same view.
        stopTimer();
        remaining = seconds;
        if (textView == null) {
            stopTimer();
            return;
        }

        textView.setText(String.valueOf(remaining));
        Observable.interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Long>() {

                @Override
                public void onSubscribe(Disposable d) {
                    // Called during subscribe, so the disposable is stored before start returns
                    // and stopTimer can cancel it.
                    disposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    tick(aLong);
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onComplete() {

                }

                public void tick(Long aLong) {
                    LogUtils.debug("time = " + remaining);
                    if (textView == null) {
                        stopTimer();
                    }

                    textView.setText(String.valueOf(--remaining));
                    // Using <= rather than == also ends counts that start at zero or below.
                    if (remaining <= 0) {
                        stopTimer();
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                }
            });
    }

    /**
     * Does nothing before the first start or when the timer is already disposed, so it can be
     * called repeatedly.
     */
    public void stopTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void release() {
        // The timer is stopped before the view is cleared, so no further tick updates the view.
        stopTimer();
        textView = null;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
