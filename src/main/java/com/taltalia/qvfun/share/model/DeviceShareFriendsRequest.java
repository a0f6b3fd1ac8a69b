/*
 * Model behind the device-share friend picker, wrapping three QvUserAuthCore calls: fetching the
 * friend list, adding device shares and cancelling one share. The friend list arrives as QvUser
 * objects and is copied field by field into UserEntry objects before going to
 * ListCallback.onListResult; the SDK's total count is dropped here. The two write calls follow one
 * rule: code 0 calls StateCallback.onFinish, and any other code, from onResult or onFail, goes to
 * onResult.
 */
package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.publico.callback.ListCallback;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.share.contract.DeviceShareFriendsContracts;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareFriendsRequest extends BaseModel implements DeviceShareFriendsContracts.DeviceShareFriendsModel {

    /**
     * SDK errors go to ListCallback.onResult with the error code; success only calls onListResult.
     */
    public void getFriendsList(final ListCallback callback) {
        QvUserAuthCore.getInstance().getFriendsList(new QvUserAuthCore.GetFriendsCallBack() {
            @Override
            public void onResult(List<QvUser> list, int totalNum) {
                List<UserEntry> userEntryList = new ArrayList<>();
                for (QvUser user : list) {
                    UserEntry userEntry = new UserEntry();
                    // The mapping reuses UserEntry fields: name holds the friend's id, username
                    // the nickname, title the memo name, userId the account and index the status.
                    // Any code reading these entries must follow the same mapping.
                    userEntry.setName(user.getId());
                    userEntry.setUsername(user.getNick());
                    userEntry.setTitle(user.getMemoName());
                    userEntry.setUserId(user.getAccount());
                    userEntry.setIndex(user.getStatus());
                    userEntryList.add(userEntry);
                }
                // A friend list with no users produces an empty list, not null.
                callback.onListResult(userEntryList);
            }

            @Override
            public void onFail(int error) {
                callback.onResult(error);
            }
        });
    }

    /**
     * itemList is passed to the SDK exactly as the caller built it.
     */
    public void addDeviceShare(String umid, List<FriendsDeviceAddShareReqContent.Item> itemList, final StateCallback callback) {
        QvUserAuthCore.getInstance().FriendsDeviceAddShare(umid, itemList, new QvUserAuthCore.ResponseCallBack() {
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
     * Makes the same SDK call as DeviceShareRequest.cancelDeviceShare and handles codes the same
     * way.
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

}
