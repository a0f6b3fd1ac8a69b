/*
 * Declares the MVP contract for the friend list. The presenter loads friends without arguments,
 * and the view shows the entries and a boolean flag passed to showNewFriendsState.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.UserEntry;

import java.util.List;

public interface FriendListContracts {

    interface FriendListModel extends IModel {

    }

    interface FriendListBase extends BasePresenter {
        void loadFriends();

    }

    interface FriendListView extends IView {
        void showFriends(List<UserEntry> list);

        void showNewFriendsState(boolean isNew);
    }
}
