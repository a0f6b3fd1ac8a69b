/*
 * Submits share permission changes through QvUserAuthCore. One method changes a device's default
 * permission and the other the permission for one specific share. Both forward their strings
 * unchanged and report code 0 as StateCallback.onFinish and any other code, including onFail, as
 * onResult.
 */
package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.share.contract.SharePermissionContracts;

public class SharePermissionRequest extends BaseModel implements SharePermissionContracts.SharePermissionModel {

    /**
     * Unlike ShareTimeRequest.modifyDefaultShareTime, success here does not update the Device
     * cached in DeviceManager, so a caller showing cached powers must refresh them itself.
     */
    public void modifyDefaultSharePermission(String authority, String umid, final StateCallback callback) {
        QvUserAuthCore.getInstance().FriendsDefaultSharePermissionModify(authority, umid,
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
     * The four strings are passed in the same order they are received.
     */
    public void modifySharePermission(String name, String disk, String authority, String token,
                                      final StateCallback callback){
        QvUserAuthCore.getInstance().FriendsSharePermissionModify(name, disk, authority, token,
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
}
