/*
 * Registers an outer authorization code on a device through the core, sending encrypted or plain
 * credentials depending on the device's capability config.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.deviceManage.contract.DeviceRegisterContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceCapability;

import io.reactivex.Observable;

public class DeviceAuthCodeModel extends BaseModel implements DeviceRegisterContract.DeviceRegisterModel {

    @Override
    public Observable<QvDevice> registerDevice(Device device, String name, String cid, String pwd) {
        DeviceCapability config = device.getConfig();
        // A null config takes the plain branch. When encryption is supported, the cid and the
        // password both go through DeviceCryptoUtils.encrypt, and the trailing true tells the core
        // they are encrypted. The name is sent unchanged in both branches.
        if (config != null && config.isEncryptionSupported()) {
            String encodeName = DeviceCryptoUtils.encrypt(cid);
            String encodePwd = DeviceCryptoUtils.encrypt(pwd);
            return QvDeviceCore.getInstance().modifyDevOuterAuthCode(device.toQvDevice(), name, encodeName, encodePwd, true);
        } else {
            return QvDeviceCore.getInstance().modifyDevOuterAuthCode(device.toQvDevice(), name, cid, pwd, false);
        }
    }
}
