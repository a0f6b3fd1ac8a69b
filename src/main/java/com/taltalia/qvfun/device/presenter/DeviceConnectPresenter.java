/*
 * Finishes adding a device after it joins the network. bindWhenOnline waits for an online status
 * for the uid, prepares a local Device record, and polls until the status is positive and a usable
 * LAN address appears. Depending on the status, it saves the device locally and emits 1, binds
 * through DeviceHelper, or emits 0. handleResult turns these into failure, success, or a check of
 * the saved record through removeDevice plus a background bind. The chain is held in the shared
 * disposables, so cancelWaiting can drop it.
 */
package com.taltalia.qvfun.device.presenter;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvfun.device.contract.DeviceSaveContract;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.util.DeviceHelper;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DeviceConnectPresenter extends AbstractPresenter<DeviceSaveContract.Model, DeviceSaveContract.View> implements DeviceSaveContract.Presenter {

    public DeviceConnectPresenter(DeviceSaveContract.Model model, DeviceSaveContract.View view) {
        super(model, view);
    }

    @Override
    public void bindWhenOnline(final DeviceAddInfo info) {
        DeviceHelper.queryOnlineStatusWithTimeout(info.getUid(), 60)
                .flatMap((Function<QvDeviceOnlineStatus, ObservableSource<Integer>>) status -> {
                    // An existing entry in DeviceManager is reused so its stored fields survive;
                    // otherwise a fresh Device keyed by the uid is built.
                    Device device = DeviceManager.findDevice(info.getUid());
                    if (device == null) {
                        device = new Device();
                        device.setCid(info.getUid());
                    }
                    // Whatever state a reused record had, it starts this flow flagged as not bound
                    // to the server.
                    device.setBoundToServer(false);
                    if (TextUtils.isEmpty(device.getSummerTimeRule())) {
                        device.setSummerTimeRule(info.getAuthCode());
                    }
                    device.setAuthCode(info.getAuthCode());
                    device.setUserAccount(UserSession.getInstance().getExpireTime());
                    device.setFromShare(0);
                    // i counts down from 90 one-second sleeps, so this wait lasts at most about 90
                    // seconds on the thread running the flatMap.
                    int i = 90;
                    Logger.info("声波配置等待设备连接局域网时间：", "90  status" + status.getStatus());
                    // The same status object is reread on each pass, so the loop ends before i
                    // reaches 0 only if its fields change in the meantime. Example: status 2 with
                    // any address other than the two listed skips the loop entirely, while status
                    // 0 sleeps all 90 passes unless the object is updated.
                    while (i > 0 && (status.getStatus() <= 0 || status.getLocalIp().equals("192.168.111.1") || status.getLocalIp().equals("0.0.0.0"))) {
                        // SystemClock.sleep ignores thread interrupts, so disposing the chain does
                        // not cut this wait short.
                        SystemClock.sleep(1000);
                        i--;
                        Logger.info("声波配置等待设备连接局域网时间：", i + "  status: " + status.toString());
                    }
                    // If one of the two excluded addresses is still present after the wait, the
                    // flow ends with 0, whatever the status says.
                    if (status.getLocalIp().equals("192.168.111.1") || status.getLocalIp().equals("0.0.0.0")) {
                        return Observable.create(emitter -> {
                            emitter.onNext(0);
                            emitter.onComplete();
                        });
                    }

                    // Statuses 1, 2 and 4 save the device with its LAN address, 3 binds through
                    // bindDeviceWithRetry, and anything else emits 0.
                    switch (status.getStatus()) {
                        case 1:
                        case 2:
                        case 4:
                            Logger.info("qvDeviceOnlineStatus=========>", "uid:  " + info.getUid());
                            Logger.info("qvDeviceOnlineStatus=========>", "ip:  " + status.getLocalIp());
                            Logger.info("qvDeviceOnlineStatus=========>", "ip port:  " + status.getLocalPort());
                            // The LAN entry gets a fixed username and main port. The player type,
                            // IP and CGI port come from the reported status.
                            device.setUsername("adminapp2");
                            device.setPlayerType(status.getType());
                            device.setIp(status.getLocalIp());
                            device.setPort(34567);
                            device.setCgiPort(status.getLocalPort());
                            // When the status flag is 1, the stored password is the auth code run
                            // through DeviceCryptoUtils.encrypt. Any other value stores the auth
                            // code as it is.
                            if (status.getAdminPasswordSHA256() == 1) {
                                device.setPassword(DeviceCryptoUtils.encrypt(info.getAuthCode()));
                            } else {
                                device.setPassword(info.getAuthCode());
                            }
                            device.save();
                            //加入到设备列表
                            if (DeviceManager.findDevice(device.getCid()) == null) {
                                // The device is added only when no entry with this cid exists,
                                // which keeps a reused record from appearing twice.
                                DeviceManager.devices.add(device);
                            }
                            return Observable.create(emitter -> {
                                emitter.onNext(1);
                                emitter.onComplete();
                            });
                        case 3:
                            return DeviceHelper.bindDeviceWithRetry(context, info, 5000, 10);
                        default:
                            return Observable.create(emitter -> {
                                emitter.onNext(0);
                                emitter.onComplete();
                            });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // cancelWaiting clears disposables, which cancels this chain.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Integer result) {
                        handleResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exact message "100152003" restarts the flow with the same info.
                        // Every other error hides loading and reports the save as failed.
                        if ("100152003".equals(e.getMessage())) {
                            getView().saveDeviceInfo(info);
                        } else if (isViewAttached()) {
                            getView().hideLoading();
                            getView().onSaveFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    void handleResult(Integer result) {
                        if (isViewAttached()) {
                            // 0 covers both the excluded-address case and statuses no case
                            // handles. It shows the offline message and reports failure.
                            if (result == 0) {
                                getView().showError(context.getResources().getString(R.string.key_add_device_offline));
                                getView().onSaveFailed();
                            } else if (result == 2) {
                                Logger.info("show bind success");
                                getView().onSaveSuccess();
                            } else if (result == 1) {
                                removeDevice(info.getUid());
                                DeviceHelper.bindDeviceInBackground(context, info);
                            }
                            // Loading stays up for 1 because removeDevice hides it. Any other
                            // value, even one no branch matches such as 3, hides it here.
                            if (result != 1) {
                                getView().hideLoading();
                            }
                        }
                    }
                });
    }

    @Override
    public void cancelWaiting() {
        // Cancels a running bindWhenOnline chain. removeDevice's query is never added here, so it
        // keeps running.
        disposables.clear();
    }

    /**
     * Checks the stored record for the uid through the model on a new thread. Success reports the
     * save as successful. Failure deletes the record, drops it from DeviceManager's list, and only
     * hides loading.
     */
    public void removeDevice(String uid) {
        final Device device = DeviceManager.findDevice(uid);
        if (null != device) {
            getView().showLoading();
            getModel().queryDevice(device)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Device>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Device result) {
                            handleResult(result);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isViewAttached()) {
                                device.delete();
                                DeviceManager.devices.remove(device);
                                getView().hideLoading();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        void handleResult(Device result) {
                            if (isViewAttached()) {
                                getView().hideLoading();
                                getView().onSaveSuccess();
                            }
                        }
                    });
        } else {
            // With no stored device there is nothing to check, so the save is reported as
            // successful at once, without an attach check.
            getView().hideLoading();
            getView().onSaveSuccess();
        }
    }
}
