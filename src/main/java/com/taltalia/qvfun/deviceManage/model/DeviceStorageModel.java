/*
 * Formats a device's TF card and reports on the card. queryOnline waits for the online check and
 * then starts formatting the card whose id is stored on the Device. queryStatus polls format
 * progress once a second on the io scheduler and retries failures within a 30-second window.
 * queryVersion reads the card info and turns it into a message or a used/total figure; it is the
 * only code here that stores the card id that formatting uses. lastErrorTime and firstErrorTime
 * keep the retry window across repeated polls.
 */
package com.taltalia.qvfun.deviceManage.model;

import android.text.TextUtils;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.deviceManage.contract.DeviceStatusContract;
import com.taltalia.qvfun.publico.App;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.DeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceTfCardInfo;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class DeviceStorageModel extends BaseModel implements DeviceStatusContract.DeviceStatusModel {

    private long lastErrorTime = 0;
    private long firstErrorTime;

    @Override
    public Observable<Integer> queryOnline(Device device) {
        // Emits the result of the TF card format request. The request is sent only after the
        // online check emits a Device, and the card id comes from that Device.
        return DeviceHelper.checkOnlineStatus(device).flatMap(
                new Function<Device, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Device device) throws Exception {
                        return QvDeviceCore.getInstance().setDeviceTfCardFormat(device.toQvDevice(), device.getTfCardId());
                    }
                });
    }

    @Override
    public Observable<Integer> queryStatus(final Device device) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                pollFormatProgress(emitter, device);
            }
        });
    }

    private void pollFormatProgress(final ObservableEmitter<Integer> emitter,
                                    final Device device) {
        // Each call builds a new inner poll, subscribes to it on the io scheduler, and links its
        // disposable to the outer emitter, so disposing the queryStatus subscription stops the
        // current poll. A retry calls this method again, and the new poll's disposable replaces
        // the old one.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int process;
                while (true) {
                    try {
                        // Sleeps 1 s before every query, including the first. An interrupt is only
                        // printed; polling ends once the subscription is disposed.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Inside this subscribe, emitter is the inner Observable's emitter, which
                    // hides the method parameter of the same name.
                    if (emitter.isDisposed()) return;
                    process = QvDeviceCore.getInstance().getTfCardFormatProcess(device.toQvDevice(), device.getTfCardId());
                    Logger.debug("process : " + process);
                    // 100: formatting in progress, 101: formatting finished
                    if (process == 100) {
                        emitter.onNext(process);
                    } else break;
                }
                // The loop leaves only on a value other than 100. A value of 101 completes the
                // inner stream; any other value becomes an error carrying that number, and the
                // observer below then decides whether to retry it.
                if (process == 101) {
                    emitter.onComplete();
                } else {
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
                        // Progress values are not passed to the caller. Each one only resets the
                        // error window, so the caller receives nothing until completion or a final
                        // error.
                        resetFirstErrorTime(process);
                    }

                    public void resetFirstErrorTime(Integer process) {
                        firstErrorTime = 0;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error whose message is all digits is passed on at once. Any other
                        // error enters the timed retry.
                        if (TextUtils.isDigitsOnly(e.getMessage())) {
                            EmitterUtils.onError(emitter, e);
                        } else {
                            // The window opens at the first error after a reset. For example, if
                            // it opened at 10,000 ms and another error arrives at 40,001 ms, the
                            // gap is 30,001 ms, which exceeds 30 s, so that error is forwarded.
                            if (firstErrorTime == 0) {
                                firstErrorTime = System.currentTimeMillis();
                            }
                            lastErrorTime = System.currentTimeMillis();
                            // Both times are in milliseconds. Errors with no progress in between
                            // end the stream once they have lasted over 30 s.
                            if (lastErrorTime - firstErrorTime > 30 * 1000) {
                                EmitterUtils.onError(emitter, e);
                            } else {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                // Restarts after a 500 ms pause on the thread that delivered the
                                // error. The new inner poll again sleeps 1 s before its first
                                // query.
                                pollFormatProgress(emitter, device);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The end of the inner poll reaches the caller as a single 101 followed by
                        // completion. That 101 is the only value the caller ever receives.
                        emitter.onNext(101);
                        emitter.onComplete();
                    }
                });
    }

    @Override
    public Observable<String> queryVersion(final Device device) {
        // After observeOn, the mapping below runs on the Android main thread.
        return QvDeviceCore.getInstance().getDeviceTfCardInfo(device.toQvDevice())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<QvDeviceTfCardInfo, String>() {
                         @Override
                         public String apply(QvDeviceTfCardInfo info) throws Exception {
                             if (info.isFormatting()) {
                                 return App.getContext().getString(R.string.key_device_manager_format_sd_formatting);

                             } else {
                                 List<QvDeviceTfCardInfo.Info> infoList = info.getInfoList();
                                 // Only the first entry of the list is examined. An empty list
                                 // gets the same message as a missing card.
                                 if (infoList.size() > 0) {
                                     QvDeviceTfCardInfo.Info sdInfo = infoList.get(0);
                                     if (!sdInfo.isExist()) {
                                         return App.getContext().getString(R.string.key_device_manager_no_sd_card);
                                     } else if (sdInfo.getStatus() == 1) {
                                         return App.getContext().getString(R.string.key_device_manager_format_sd_not_format);
                                     } else if (sdInfo.getStatus() != 4) {
                                         return App.getContext().getString(R.string.key_device_manager_format_sd_card_error);
                                     } else {
                                         // queryOnline later formats the card with the id stored
                                         // here.
                                         device.setTfCardId(sdInfo.getId());
                                         // US symbols are given to the DecimalFormat so it uses '.'
                                         // as the separator without changing the default locale.
                                         DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                                         // Both sizes are divided by 1024 and shown with at most
                                         // two decimals. For example, total 30000 and free 10000
                                         // give 29.296875 and 19.53125, which format as
                                         // "19.53GB/29.3GB".
                                         double total = sdInfo.getTotal() / 1024.0;
                                         double used = (sdInfo.getTotal() - sdInfo.getFree()) / 1024.0;
                                         return decimalFormat.format(used) + "GB/"
                                                 + decimalFormat.format(total) + "GB";
                                     }
                                 } else {
                                     return App.getContext().getString(R.string.key_device_manager_no_sd_card);
                                 }
                             }
                         }
                     }
                );
    }
}
