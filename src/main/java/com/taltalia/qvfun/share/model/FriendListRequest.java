/*
 * Model for the friend list screen, with two QvUserAuthCore queries. getFriendsList converts each
 * QvUser to a UserEntry and passes the list, with the SDK's total count, to PagedListCallback.
 * getNewFriendsList returns no entries, only whether any pending request is unread, shown by which
 * StateCallback method fires.
 */
package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.publico.callback.PagedListCallback;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.share.contract.FriendListContracts;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.List;

public class FriendListRequest extends BaseModel implements FriendListContracts.FriendListModel {

    public void getFriendsList(final PagedListCallback callback) {
        QvUserAuthCore.getInstance().getFriendsList(new QvUserAuthCore.GetFriendsCallBack() {
            @Override
            public void onResult(List<QvUser> list, int totalNum) {
                List<UserEntry> userEntryList = new ArrayList<>();
                for (QvUser user : list) {
                    UserEntry userEntry = new UserEntry();
                    userEntry.setName(user.getId());
                    userEntry.setUsername(user.getNick());
                    userEntry.setTitle(user.getMemoName());
                    userEntry.setUserId(user.getAccount());
                    userEntry.setIndex(user.getStatus());
                    userEntryList.add(userEntry);
                }
                // totalNum is passed as the SDK gave it, not as the size of the converted list.
                callback.onListResult(userEntryList, totalNum);
            }

            @Override
            public void onFail(int error) {
                callback.onResult(error);
            }
        });
    }

    public void getNewFriendsList(final StateCallback callback) {
        QvUserAuthCore.getInstance().getNewFriendsList(new QvUserAuthCore.GetFriendsListCallBack() {
            @Override
            public void onResult(List<QvUser> list) {
                // Starts true, so an empty list counts as all read; the loop stops at the first
                // user whose isRead is 0. Example: isRead values 1, 0, 1 stop at the second user
                // and lead to onFinish.
                boolean isReadAll = true;
                for(QvUser user : list){
                    if(user.getIsRead() == 0){
                        isReadAll = false;
                        break;
                    }
                }
                // onFinish signals that at least one request is still unread
                if(isReadAll){
                    callback.onResult(0);
                }else{
                    callback.onFinish();
                }
            }

            @Override
            public void onFail(int errorCode) {
                // The error code is discarded and onResult(0) is sent, which is the same call as
                // the all-read case.
                callback.onResult(0);
            }
        });
    }
}
