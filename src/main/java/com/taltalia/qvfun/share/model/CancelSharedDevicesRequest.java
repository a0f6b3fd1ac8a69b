/*
 * Asks the QvUserAuthCore SDK to stop sharing a set of devices with one friend and reports back
 * through StateCallback. A result code of 0 calls onFinish; a non-zero result or an onFail code is
 * forwarded unchanged to onResult.
 */
package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.share.contract.CancelSharedDevicesContracts;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;

public class CancelSharedDevicesRequest extends BaseModel implements CancelSharedDevicesContracts.CancelSharedDevicesModel {
    /**
     * devices is the SDK's own request bean, built by the caller and passed through untouched.
     */
    public void cancelSharedDevices(String name, String userId, FriendsCancelSharedDevicesContent.Devices devices, final StateCallback callback) {
        QvUserAuthCore.getInstance().FriendsCancelSharedDevices(name, userId, devices, new QvUserAuthCore.ResponseCallBack() {
            @Override
            public void onResult(int code) {
                if(code == 0){
                    callback.onFinish();
                }else{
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
