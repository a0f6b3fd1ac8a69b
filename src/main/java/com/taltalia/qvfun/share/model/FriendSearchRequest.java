/*
 * Looks up one user by account through QvUserAuthCore.FriendsSearch and returns the match as a
 * one-element UserEntry list. A user that is not found is reported as onListResult(null) rather
 * than as an error, so callers must check for null before reading the list. SDK failures go to
 * onResult.
 */
package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.publico.callback.ListCallback;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.share.contract.FriendSearchContracts;
import com.taltalia.qvweb.publico.entity.QvUser;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchRequest extends BaseModel implements FriendSearchContracts.FriendSearchModel {

    public void searchFriend(String account, final ListCallback callback){
        QvUserAuthCore.getInstance().FriendsSearch(account, new QvUserAuthCore.FriendsSearchCallBack() {
            @Override
            public void onResult(QvUser qvUser) {
                // an id of "0" means no matching user was found
                if(qvUser == null || qvUser.getId().equals("0")){
                    callback.onListResult(null);
                }else{
                    List<UserEntry> userList = new ArrayList<>();
                    UserEntry userEntry = new UserEntry();
                    userEntry.setName(qvUser.getId());
                    // The avatar is stored in the phone field and the status in index, next to the
                    // usual mapping of id, nickname, account and memo name.
                    userEntry.setPhone(qvUser.getAvatar());
                    userEntry.setUsername(qvUser.getNick());
                    userEntry.setUserId(qvUser.getAccount());
                    userEntry.setIndex(qvUser.getStatus());
                    userEntry.setTitle(qvUser.getMemoName());
                    userList.add(userEntry);
                    callback.onListResult(userList);
                }
            }

            @Override
            public void onFail(int errorCode) {
               callback.onResult(errorCode);
            }
        });
    }

}
