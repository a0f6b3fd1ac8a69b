/*
 * Handles the device firmware upgrade. reboot copies the latest version and release time onto the
 * Device and emits 0; format asks the core to start the upgrade; restore follows the upgrade's
 * progress. restore reads the direct progress value once a second on the io scheduler and forwards
 * values from 0 to 100. It treats -2 as finished, and retries failures after 500 ms until they
 * have gone on for more than 60 s without progress. firstErrorTime and lastErrorTime keep that
 * window across the recursive polls.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.deviceManage.contract.DeviceOperateContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DeviceUpgradeModel extends BaseModel implements DeviceOperateContract.DeviceOperateModel {

    private long lastErrorTime = 0;
    private long firstErrorTime;

    @Override
    public Observable<Integer> reboot(final Device device) {
        return QvDeviceCore.getInstance().getDeviceLatestVersion(device.toQvDevice())
                .map(new Function<QvDeviceLatestVersionInfo, Integer>() {
                    @Override
                    public Integer apply(QvDeviceLatestVersionInfo info) throws Exception {
                        device.setLatestVersion(info.getVersion());
                        device.setLatestVersionReleaseTime(info.getReleaseTime());
                        return 0;
                    }
                });
    }

    @Override
    public Observable<Integer> restore(final Device device) {
        // Clearing firstErrorTime gives each restore a fresh error window, so errors from an
        // earlier stream do not shorten it.
        firstErrorTime = 0;
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                pollUpgradeProgress(emitter, device);
            }
        });
    }

    private void pollUpgradeProgress(final ObservableEmitter<Integer> emitter,
                                    final Device device) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int process = 0;
                // This emitter is the inner one and hides the parameter of the same name. The loop
                // stops once the outer subscription is disposed, because setDisposable below links
                // the two.
                while (!emitter.isDisposed()) {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    process = QvDeviceCore.getInstance().getDeviceUpgradeDirectProcess(device.toQvDevice());
                    Logger.debug("process : " + process);
                    // Values from 0 to 100 are progress and are passed on. The first value outside
                    // that range ends the loop and decides the outcome below.
                    if (process >= 0 && process <= 100) {
                        emitter.onNext(process);
                    } else break;
                }
                // A disposed emitter gets no terminal signal.
                if (emitter.isDisposed()) {
                    return;
                }

                // 读取错误码 -2，表示当前处于升级完成
                if (process == -2) {
                    try {
                        // After -2 the stream waits a full minute before completing. If the thread
                        // is interrupted during that wait, it returns without any signal.
                        Thread.sleep(60 * 1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    emitter.onComplete();
                } else {
                    // Any other out-of-range value becomes an error with that code. The observer
                    // below retries it like any other failure.
                    EmitterUtils.onError(emitter, process);
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        emitter.setDisposable(d);
                    }

                    @Override
                    public void onNext(Integer process) {
                        // Each progress value closes the error window and is then forwarded, so
                        // the caller sees 0 to 100.
                        resetFirstErrorTime(process);
                        emitter.onNext(process);
                    }

                    public void resetFirstErrorTime(Integer process) {
                        firstErrorTime = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error enters the retry window, including codes from the loop. For
                        // example, if errors keep arriving from 0 ms with no progress between
                        // them, each is retried until one arrives after 60,000 ms; that one is
                        // forwarded.
                        if (firstErrorTime == 0) {
                            firstErrorTime = System.currentTimeMillis();
                        }
                        lastErrorTime = System.currentTimeMillis();
                        // Both times are in milliseconds. Errors with no progress in between end
                        // the stream once they have lasted over 60 s.
                        if (lastErrorTime - firstErrorTime > 60 * 1000) {
                            EmitterUtils.onError(emitter, e);
                        } else {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            // Starts a new inner poll after 500 ms. The error window carries over,
                            // because only progress or restore resets firstErrorTime.
                            pollUpgradeProgress(emitter, device);
                        }
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                });
    }

    @Override
    public Observable<Integer> format(Device device) {
        // Emits whatever integer the core returns for the request to start the upgrade.
        return QvDeviceCore.getInstance().setDeviceUpgrade(device.toQvDevice());
    }
}
