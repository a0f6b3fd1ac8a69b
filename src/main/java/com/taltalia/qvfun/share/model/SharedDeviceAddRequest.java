/*
 * Shares a set of devices with one friend through QvUserAuthCore.FriendsAddSharedDevices, passing
 * the SDK Devices bean that the caller built unchanged. Code 0 calls StateCallback.onFinish; a
 * non-zero result or an onFail code goes to onResult.
 */
package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.share.contract.SharedDeviceAddContracts;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;

public class SharedDeviceAddRequest extends BaseModel implements SharedDeviceAddContracts.SharedDeviceAddModel {

    /**
     * Counterpart of CancelSharedDevicesRequest.cancelSharedDevices, taking the same name, user id
     * and devices arguments but with the add request bean.
     */
    public void addSharedDevices(String userName, String userId, FriendsAddSharedDevicesReqContent.Devices devices, final StateCallback callback) {
        QvUserAuthCore.getInstance().FriendsAddSharedDevices(userName, userId, devices, new QvUserAuthCore.ResponseCallBack() {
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
}
