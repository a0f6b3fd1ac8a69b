/*
 * Model for incoming friend requests, with four QvUserAuthCore calls: loading the request list,
 * deleting a friend, answering a request and editing a memo name. The load converts each QvUser
 * into a UserEntry for ListCallback. The three writes each map code 0 to StateCallback.onFinish
 * and any other result or failure code to onResult.
 */
package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.publico.callback.ListCallback;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.share.contract.NewFriendsContracts;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsRequest extends BaseModel implements NewFriendsContracts.NewFriendsModel {

    public void getFriendsList(final ListCallback callback) {
        QvUserAuthCore.getInstance().getNewFriendsList(new QvUserAuthCore.GetFriendsListCallBack() {
            @Override
            public void onResult(List<QvUser> list) {
                List<UserEntry> entryList = new ArrayList<>();
                for (QvUser user : list) {
                    UserEntry entry = new UserEntry();
                    // Besides id, nickname, memo name, account and status, the request message is
                    // stored in region and the read flag in sortMode;
                    // FriendListRequest.getNewFriendsList treats the same flag's value 0 as
                    // unread.
                    entry.setName(user.getId());
                    entry.setUsername(user.getNick());
                    entry.setTitle(user.getMemoName());
                    entry.setUserId(user.getAccount());
                    entry.setIndex(user.getStatus());
                    entry.setRegion(user.getMsg());
                    entry.setSortMode(user.getIsRead());
                    entryList.add(entry);
                }
                callback.onListResult(entryList);
            }

            @Override
            public void onFail(int code) {
                callback.onResult(code);
            }
        });
    }

    /**
     * Takes the id and account as plain strings, unlike FriendManageRequest.deleteFriend, which
     * reads them from a UserEntry.
     */
    public void deleteFriend(String name, String userId, final StateCallback callback) {
        QvUserAuthCore.getInstance().FriendsDelete(name, userId, new QvUserAuthCore.ResponseCallBack() {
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
     * msgId and status are passed to FriendsAuth as given; nothing here checks which status values
     * are accepted.
     */
    public void authFriend(String msgId, int status, final StateCallback callback) {
        QvUserAuthCore.getInstance().FriendsAuth(msgId, status, new QvUserAuthCore.ResponseCallBack() {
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
     * Behaves the same as FriendManageRequest.editFriendMemoName, reading name and userId from the
     * entry.
     */
    public void editFriendMemoName(UserEntry entry, String memoName, final StateCallback callback) {
        QvUserAuthCore.getInstance().FriendsMemoNameEdit(entry.getName(), entry.getUserId(), memoName, new QvUserAuthCore.ResponseCallBack() {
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
