/*
 * Sends Wi-Fi credentials to a device at its local address, encoding both strings with
 * ConfigCodec.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.common.util.ConfigCodec;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.deviceManage.contract.DeviceAuthContract;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

public class DeviceWifiModel extends BaseModel implements DeviceAuthContract.DeviceAuthModel {
    @Override
    public Observable<Integer> verifyPassword(Device device, String wifiName, String wifiPassword) {

        // The QvDevice is built from the Device's username, password, ip and CGI port, not through
        // toQvDevice. getBytes below uses the platform's default charset.
        QvDevice qvDevice = new QvDevice(device.getUsername(), device.getPassword(), device.getIp(), device.getCgiPort());
        qvDevice.setTypeOfPwdEncrypted(1);

        return QvDeviceCore.getInstance().setDeviceWifiInfo(qvDevice,
                ConfigCodec.encode(wifiName.getBytes()), ConfigCodec.encode(wifiPassword.getBytes()));
    }
}
