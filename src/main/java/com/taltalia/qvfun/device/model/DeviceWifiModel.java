/*
 * Pushes encoded Wi-Fi credentials to a device through QvDeviceCore. It also fetches the device's
 * full info with retries, copies two fields into the caller's Device and saves it.
 */
package com.taltalia.qvfun.device.model;

import android.os.SystemClock;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.common.util.ConfigCodec;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.device.contract.DeviceAddContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class DeviceWifiModel extends BaseModel implements DeviceAddContract.Model {

    @Override
    public Observable<Integer> addDevice(QvDevice qvDevice, String ssid, String pwd) {
        // String.getBytes without a charset uses the platform default charset before ConfigCodec
        // encodes the bytes.
        return QvDeviceCore.getInstance()
                .setDeviceWifiInfo(qvDevice, ConfigCodec.encode(ssid.getBytes()), ConfigCodec.encode(pwd.getBytes()));
    }

    /**
     * 查询绑定设备
     */
    @Override
    public Observable<Device> queryDevice(Device device) {
        return QvDeviceCore.getInstance().getDeviceAllInfo(device.toQvDevice())
                .retry(4, throwable -> {
                    SystemClock.sleep(5000);
                    return true;
                })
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
