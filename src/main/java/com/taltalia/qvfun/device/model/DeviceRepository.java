/*
 * Wraps QvUserAuthCore's callback-style bind and binding-status calls, and QvDeviceCore's status
 * stream, as RxJava Observables behind one shared instance. bindDevice encrypts the auth code,
 * asks the core to bind, and on success stores a local Device record. queryBindingStatus and
 * getDeviceStatus each report a number, and queryCombinedStatus zips the two into one code from 0
 * to 3.
 */
package com.taltalia.qvfun.device.model;

import android.content.Context;

import com.taltalia.core.QvDeviceCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.ErrorCodeUtils;
import com.taltalia.qvweb.publico.entity.QvDevBindResp;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DeviceRepository {


    private DeviceRepository() { }

    /**
     * The JVM initializes this holder, and so builds the instance, on the first getInstance call
     * rather than when DeviceRepository loads.
     */
    private static class InstanceHolder {
        private static final DeviceRepository INSTANCE = new DeviceRepository();
    }

    public static DeviceRepository getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 绑定设备
     */
    public Observable<Boolean> bindDevice(Context context, DeviceAddInfo deviceAddInfo) {
        //开始添加
        QvDevice qvDevice = new QvDevice("","", "", 0,
                deviceAddInfo.getUid(), deviceAddInfo.getType(), DeviceCryptoUtils.encrypt(deviceAddInfo.getAuthCode()), "", "");
        // Set to 1 alongside the auth code encrypted by DeviceCryptoUtils above.
        qvDevice.setTypeOfPwdEncrypted(1);
        // Nothing runs until subscription, and each subscriber sends its own bind request with the
        // same QvDevice. No scheduler is set here, so the caller chooses the threads.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                QvUserAuthCore.getInstance().bindDevice(qvDevice, new QvUserAuthCore.DeviceBindCallBack() {
                    @Override
                    public void onBindDevice(QvDevBindResp qvDevBindResp) {
                        // The local record is saved before true is emitted, so a subscriber
                        // reacting to success can already read it.
                        Device device = new Device();
                        device.setAuthCode(deviceAddInfo.getAuthCode());
                        device.setCid(qvDevice.getUmid());
                        device.setUserAccount(UserSession.getInstance().getExpireTime());
                        device.setTempPassword(qvDevice.getPassword());
                        device.setDataEncodeKey(qvDevice.getDataEncodeKey());
                        device.setEncodedConfig(qvDevice.getTransparentBasedata());
                        device.save();
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFail(int code) {
                        // Every failure ends the stream with an error. Two listed codes map to
                        // localized messages and one to a numeric error; any other code gets the
                        // generic failure text with the code appended, so code 7 gives "<failure
                        // text> : 7".
                        switch (code){
                            case ErrorCodeUtils.DEVICE_BOUND_BY_OTHERS:  // 已经被其他人绑定
                                EmitterUtils.onError(emitter,context.getString(R.string.key_sdk_device_bind_by_others));
                                break;
                            case 100152003:  // 设备已经绑定
                                EmitterUtils.onError(emitter,401);
                                break;
                            case ErrorCodeUtils.DEVICE_NOT_EXIST: // 设备不存在
                                EmitterUtils.onError(emitter,context.getString(R.string.key_sdk_device_noexist));
                                break;
                                default:
                                    EmitterUtils.onError(emitter,context.getString(R.string.key_add_device_add_failure) + " : " + code);
                        }
                    }
                });
            }
        });
    }

    /**
     * Passes the core's status stream through unchanged, logging each value as it arrives.
     */
    public Observable<Integer> getDeviceStatus(String deviceId) {
        return QvDeviceCore.getInstance().getDeviceStatus(deviceId)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer status) throws Exception {
                        Logger.info("device status : " + status);
                        return status;
                    }
                });
    }

    /**
     * 查询设备绑定状态
     *
     * @param deviceAddInfo 包含设备的 UID 和 VID
     */
    public Observable<Integer> queryBindingStatus(DeviceAddInfo deviceAddInfo) {
        // Unlike in bindDevice, the auth code goes in as given, without encryption, and the type
        // is empty.
        QvDevice qvDevice = new QvDevice("","", "", 0,
                deviceAddInfo.getUid(), "", deviceAddInfo.getAuthCode(), "", "");
        // The query runs on the io scheduler, and the single result or error is delivered on the
        // Android main thread.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                QvUserAuthCore.getInstance().queryDevBindingStatus(qvDevice,
                        new QvUserAuthCore.DevBindingStatusCallBack() {
                    @Override
                    public void onQueryDevBindingStatus(int bindingStatus) {
                        emitter.onNext(bindingStatus);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFail(int code) {
                        EmitterUtils.onError(emitter,code);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询绑定状态和设备状态
     */
    public  Observable<Integer> queryCombinedStatus(DeviceAddInfo deviceAddInfo){
        // zip pairs one value from each source, and an error from either source fails the combined
        // result.
        return Observable.zip(queryBindingStatus(deviceAddInfo),
                getDeviceStatus(deviceAddInfo.getUid()),
                new BiFunction<Integer, Integer, Integer>() {
                    @Override
                    public Integer apply(Integer bindingStatus, Integer status) throws Exception {
                        //已经绑定
                        if (bindingStatus == 1) {
                            return status == 1 ? 2 : 3;
                        } else {
                            return status == 1 ? 1 : 0;
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }
}
