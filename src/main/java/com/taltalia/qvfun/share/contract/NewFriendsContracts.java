/*
 * Declares the MVP contract for the incoming friend requests screen. The presenter addresses
 * entries by their position in the loaded list for deleting, opening add-friend and changing share
 * state, and the view can redraw the whole list or a single entry.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.UserEntry;

import java.util.List;

public interface NewFriendsContracts {

    interface NewFriendsModel extends IModel {

    }

    interface NewFriendsBase extends BasePresenter {
        void loadFriends();
        void deleteFriend(int index);
        void openAddFriend(int index);
        void changeFriendShare(int index, int state);
        void modifyRemarkName(UserEntry entry, String title);

    }

    interface NewFriendsView extends IView {
        void showNewFriends(List<UserEntry> list);

        void showNewFriend(UserEntry entry);
    }
}
