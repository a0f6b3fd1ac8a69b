/*
 * Model for the single-friend screen, wrapping three QvUserAuthCore calls. Deleting a friend and
 * renaming its memo both identify the friend by the UserEntry's name and userId fields. Both
 * answer through StateCallback, with code 0 as onFinish and any other code as onResult. Loading
 * shared devices converts each QvDevice into a Device and reports through SharedDevicesCallback.
 */
package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.share.contract.FriendManageContracts;

import java.util.ArrayList;
import java.util.List;

public class FriendManageRequest extends BaseModel implements FriendManageContracts.FriendManageModel {

    public void deleteFriend(UserEntry userInfo, final StateCallback callback) {
        // name and userId are read from the entry; in the list models here, name carries the
        // friend's id and userId the account.
        QvUserAuthCore.getInstance().FriendsDelete(userInfo.getName(), userInfo.getUserId(), new QvUserAuthCore.ResponseCallBack() {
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

    public void editFriendMemoName(UserEntry friendInfo, String newName, final StateCallback callback) {
        // newName is sent unchanged and the local UserEntry is not updated here, so its title
        // still holds the old memo name after onFinish.
        QvUserAuthCore.getInstance().FriendsMemoNameEdit(friendInfo.getName(), friendInfo.getUserId(), newName,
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

    public void getSharedDevices(String name, String userId, final FriendManageContracts.SharedDevicesCallback callback) {
        QvUserAuthCore.getInstance().FriendsGetSharedDevices(name, userId, new QvUserAuthCore.GetDevListCallBack() {
            @Override
            public void onGetDevList(List<QvDevice> list) {
                List<Device> deviceList = new ArrayList<>();
                for(QvDevice device : list){
                    Device device1 = new Device();
                    // umid becomes cid, and powers, weekdays and periods are copied, so each
                    // Device carries its share settings for this friend.
                    device1.setCid(device.getUmid());
                    device1.setDeviceName(device.getDevName());
                    device1.setPowers(device.getPowers());
                    device1.setWeekdays(device.getWeekdays());
                    device1.setPeriods(device.getPeriods());
                    deviceList.add(device1);
                }
                callback.onDevicesLoaded(deviceList);
            }

            @Override
            public void onFail(int code) {
                // SDK failures go to onErrorCode; a successful result always ends in
                // onDevicesLoaded, even when the list is empty.
                callback.onErrorCode(code);
            }
        });
    }
}
