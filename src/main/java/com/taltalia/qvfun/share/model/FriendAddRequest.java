/*
 * Sends a friend request through QvUserAuthCore.FriendsAdd with the target account, a name, a
 * verification message and a remark. It reports onFinish on code 0 and onResult with the code
 * otherwise.
 */
package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.share.contract.FriendAddContracts;

public class FriendAddRequest extends BaseModel implements FriendAddContracts.FriendAddModel {

    /**
     * The four strings are forwarded in the order received and nothing is checked here, so empty
     * values reach the SDK as they are.
     */
    public void addFriend(String account, String accountName, String authenticationMsg, String remark,
                          final StateCallback callback) {
        QvUserAuthCore.getInstance().FriendsAdd(account, accountName, authenticationMsg, remark, new QvUserAuthCore.ResponseCallBack() {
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
