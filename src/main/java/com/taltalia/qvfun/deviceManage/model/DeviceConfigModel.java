/*
 * Exposes device settings and removal as observables. The flip and video switch settings go
 * straight to the core. queryState removes the device in one of three ways, depending on whether
 * it is bound and whether it is shared. reloadDevice starts a poll of the device's upgrade status.
 * The poll's state lives in retryCount and requestPending on this model, and UpgradeStatusPoller,
 * UpgradeRequestIdleFilter, UpgradeStatusQuery and UpgradeStatusObserver read or write it through
 * the poller's model reference.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.deviceManage.contract.DeviceConfigContract;
import com.taltalia.qvfun.publico.device.DeviceInfoFetcher;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfigModel extends BaseModel implements DeviceConfigContract.DeviceConfigModel {
    // Upgrade status polling state, shared with UpgradeStatusPoller and its helpers
    int retryCount;
    boolean requestPending;

    @Override
    public Observable<Integer> setDeviceOption(Device device, int videoFlipType) {
        return QvDeviceCore.getInstance().setScreenFlipState(device.toQvDevice(), videoFlipType);
    }

    @Override
    public Observable<Integer> setDeviceValue(Device device, int value) {
        return QvDeviceCore.getInstance().setVideoSwitchState(device.toQvDevice(), value);
    }

    @Override
    public Observable<Integer> queryState(final Device device) {
        // A device not bound to the server is handled locally when subscribed: its local data is
        // cleared, it is removed from DeviceManager.devices, and 0 is emitted without a remote
        // call.
        if (!device.isBoundToServer()) {
            return Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    device.clearLocalData();
                    DeviceManager.devices.remove(device);
                    emitter.onNext(0);
                    emitter.onComplete();
                }
            });
        } else if (device.getFromShare() == 0) {
            // A device with fromShare 0 is unbound through QvUserAuthCore. Local data is cleared
            // only after a result of 0. Any other result, and any onFail code, becomes an error
            // through EmitterUtils.
            return Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                    QvUserAuthCore.getInstance().unbindDevice(device.toQvDevice(), new QvUserAuthCore.DevUnbindCallBack() {
                        @Override
                        public void onUnbindDevice(int result) {
                            if (result == 0) {
                                device.clearLocalData();
                                emitter.onNext(0);
                                emitter.onComplete();
                            } else {
                                EmitterUtils.onError(emitter, result);
                            }
                        }

                        @Override
                        public void onFail(int errorNumber) {
                            EmitterUtils.onError(emitter, errorNumber);
                        }
                    });
                }
            });
        } else {
            // Any other fromShare value goes through FriendsDeleteDevice with a list holding one
            // cid. On success it emits 0, but it leaves local data and DeviceManager.devices as
            // they are.
            return Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(@NonNull final ObservableEmitter<Integer> emitter) throws Exception {
                    List<String> list = new ArrayList<>();
                    list.add(device.getCid());
                    QvUserAuthCore.getInstance().FriendsDeleteDevice(list, new QvUserAuthCore.ResponseCallBack() {
                        @Override
                        public void onResult(int result) {
                            if (result == 0) {
                                emitter.onNext(0);
                                emitter.onComplete();
                            } else {
                                EmitterUtils.onError(emitter, result);
                            }
                        }

                        @Override
                        public void onFail(int i) {
                            EmitterUtils.onError(emitter, i);
                        }
                    });
                }
            });
        }
    }

    @Override
    public Observable<Device> reloadDevice(Device device) {
        // Resets the shared poll state when this method is called, not when the Observable is
        // subscribed. requestPending false lets the first tick pass the filter. retryCount 1 lets
        // the observer accept three status-1 results; the fourth ends the poll.
        requestPending = false;
        retryCount = 1;
        return Observable.create(new UpgradeStatusPoller(this, device));
    }

    @Override
    public Observable<Device> saveDevice(Device device) {
        return DeviceInfoFetcher.getInstance().queryDeviceInfo(device);
    }
}
