/*
 * Declares the MVP contract for looking up a user by id; the view either closes or reports that no
 * such user exists.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

public interface FriendSearchContracts {

    interface FriendSearchModel extends IModel {

    }

    interface FriendSearchBase extends BasePresenter {
        void searchFriend(String userId);

    }

    interface FriendSearchView extends IView {

        void finish();
        void onUserNotExist();
    }
}
