/*
 * Declares the MVP contract for sending a friend request; the presenter takes the target id and
 * account plus a memo name and a verification message.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

public interface FriendAddContracts {

    interface FriendAddModel extends IModel {

    }

    interface FriendAddBase extends BasePresenter {
        void sendFriendVerification(String id, String account, String memoName, String memoMessage);

    }

    interface FriendAddView extends IView {

    }
}
