/*
 * Submits share schedule changes through QvUserAuthCore, either for one share or as a device's
 * default. Both report through StateCallback, with code 0 as onFinish and other codes as onResult.
 * Only the default variant also writes the new weekdays and periods into the Device cached by
 * DeviceManager.
 */
package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.share.contract.ShareTimeContracts;

public class ShareTimeRequest extends BaseModel implements ShareTimeContracts.ShareTimeModel {

    public void modifyShareTime(String name, String disk, String locale, String remark, String token,
                                final StateCallback callback) {
        // the last two arguments are passed to the SDK in swapped order
        QvUserAuthCore.getInstance().FriendsShareTimeModify(name, disk, locale, token, remark,
                new QvUserAuthCore.ResponseCallBack() {
                    @Override
                    public void onResult(int code) {
                        if (code == 0) {
                            callback.onFinish();
                        } else {
                            callback.onResult(code);
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        callback.onResult(code);
                    }
                });
    }

    /**
     * The parameters are final because the anonymous callback reads umid, locale and remark after
     * this method has returned.
     */
    public void modifyDefaultShareTime(final String umid, final String locale, final String remark, final StateCallback callback) {
        QvUserAuthCore.getInstance().FriendsDefaultShareTimeModify(umid, locale, remark, new QvUserAuthCore.ResponseCallBack() {
            @Override
            public void onResult(int code) {
                if (code == 0) {
                    // The cache is updated only on code 0 and before onFinish, so the caller sees
                    // the new schedule in it; the device must already be in DeviceManager.
                    Device device = DeviceManager.findDevice(umid);
                    device.setWeekdays(locale);
                    device.setPeriods(remark);
                    callback.onFinish();
                } else {
                    callback.onResult(code);
                }
            }

            @Override
            public void onFail(int code) {
                callback.onResult(code);
            }
        });
    }
}
