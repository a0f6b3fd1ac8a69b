/*
 * Fetches a device's full info once through QvDeviceCore, copies its ability data and encode key
 * into the given Device, then saves and emits that Device.
 */
package com.taltalia.qvfun.device.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.qvfun.device.contract.DeviceSaveContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class DeviceInfoModel extends BaseModel implements DeviceSaveContract.Model {

    @Override
    public Observable<Device> queryDevice(Device device) {
        // There is no retry here, so any failure of the core call reaches the subscriber directly.
        // The Device argument is changed in place, so the emitted object is the caller's own
        // instance.
        return QvDeviceCore.getInstance().getDeviceAllInfo(device.toQvDevice())
                .map(new Function<QvDeviceAllInfo, Device>() {
                    @Override
                    public Device apply(QvDeviceAllInfo qvDeviceAllInfo) throws Exception {
                        device.setEncodedConfig(qvDeviceAllInfo.getDevAbility());
                        device.setDataEncodeKey(qvDeviceAllInfo.getDataEncodeKey());
                        device.save();
                        return device;
                    }
                });
    }
}
