/*
 * Model for a device's sharing screen, built on three QvUserAuthCore calls: listing the friends a
 * device is shared with, cancelling shares and loading the device's default share settings. Friend
 * lists are turned into UserEntry objects for ListCallback. The defaults are not returned; they
 * are written into the Device cached by DeviceManager, so callers must read that device again
 * after onFinish.
 */
package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.publico.callback.ListCallback;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.share.contract.DeviceShareContracts;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareRequest extends BaseModel implements DeviceShareContracts.DeviceShareModel {

    /**
     * name goes straight to FriendsDeviceShared; failure codes go to ListCallback.onResult.
     */
    public void listDeviceSharedFriends(String name, final ListCallback callback) {
        QvUserAuthCore.getInstance().FriendsDeviceShared(name, new QvUserAuthCore.GetFriendsListCallBack() {
            @Override
            public void onResult(List<QvUser> friendsList) {
                List<UserEntry> userEntryList = new ArrayList<>();
                for (QvUser friend : friendsList) {
                    UserEntry entry = new UserEntry();
                    // UserEntry fields are reused for share settings: name holds the id, title the
                    // memo name, userId the account, token the powers, locale the weekdays and
                    // remark the periods.
                    entry.setName(friend.getId());
                    entry.setTitle(friend.getMemoName());
                    entry.setUserId(friend.getAccount());
                    entry.setToken(friend.getPowers());
                    entry.setLocale(friend.getWeekdays());
                    entry.setRemark(friend.getPeriods());
                    userEntryList.add(entry);
                }
                callback.onListResult(userEntryList);
            }

            @Override
            public void onFail(int code) {
                callback.onResult(code);
            }
        });
    }

    /**
     * Code 0 calls onFinish; a non-zero result and an onFail code both go to onResult.
     */
    public void cancelDeviceShare(String deviceId, FriendsCancelDeviceShareReqContent.FriendsContent friendsContent, final StateCallback callback) {
        QvUserAuthCore.getInstance().FriendsCancelDeviceShare(deviceId, friendsContent, new QvUserAuthCore.ResponseCallBack() {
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
     * onFinish carries no data. Weekdays, periods and powers are stored on the DeviceManager entry
     * that matches the umid the SDK returns, so that device must already be in DeviceManager.
     */
    public void getDefaultSharePermission(String umid, final StateCallback callback) {
        QvUserAuthCore.getInstance().FriendsGetDefaultSharePermissionAndTime(umid, new QvUserAuthCore.DeviceResponseCallBack() {
            @Override
            public void onResult(QvDevice qvDevice) {
                // copy the default share settings onto the cached device
                Device device = DeviceManager.findDevice(qvDevice.getUmid());
                device.setWeekdays(qvDevice.getWeekdays());
                device.setPeriods(qvDevice.getPeriods());
                device.setPowers(qvDevice.getPowers());
                // onFinish runs only after all three fields are copied, so a caller reading the
                // device inside it sees the new values.
                callback.onFinish();
            }

            @Override
            public void onFail(int code) {
                callback.onResult(code);
            }
        });
    }

}
