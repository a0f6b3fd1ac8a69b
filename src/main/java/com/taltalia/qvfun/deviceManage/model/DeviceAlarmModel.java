/*
 * Wraps alarm and motion-detection calls for one device as RxJava observables. Each method turns
 * the Device into the cid or QvDevice that the core singletons take, and returns their observable
 * either as it is or mapped. Only setAlarmProgram waits for an online check before it calls the
 * core.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.qvfun.deviceManage.contract.AlarmProgramContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.DeviceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class DeviceAlarmModel extends BaseModel implements AlarmProgramContract.AlarmProgramModel {
    @Override
    public Observable<Boolean> checkSupport(Device device) {
        // Support is reported only when the queried settings value is exactly 1. Any other integer
        // maps to false.
        return QvAlarmCore.getInstance().queryAlarmSettings(device.getCid()).map(
                new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer state) throws Exception {
                        return state == 1;
                    }
                });
    }

    @Override
    public Observable<Integer> setAlarmEnabled(Device device, boolean state) {
        // The boolean goes to the core as 1 for enabled and 0 for disabled.
        return QvAlarmCore.getInstance().setAlarmPush(device.getCid(), state ? 1 : 0);
    }

    @Override
    public Observable<Integer> setMotionDetection(final Device device, boolean state) {
        return QvDeviceCore.getInstance().setMotionDetectionState(device.toQvDevice(), 1, state);
    }

    @Override
    public Observable<Integer> setAlarmProgram(Device device, int sensitivity) {
        // Sensitivity is sent only after DeviceHelper.checkOnlineStatus emits a Device. The
        // flatMap uses that emitted Device, not the parameter. If the check fails, its error
        // reaches the caller and no request is made.
        return DeviceHelper.checkOnlineStatus(device).flatMap(
                new Function<Device, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Device device) throws Exception {
                        return QvDeviceCore.getInstance().setMotionDetectionSensitivity(
                                device.toQvDevice(), 1, true, sensitivity);
                    }
                });
    }
}
