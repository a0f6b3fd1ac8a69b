/*
 * Declares the MVP contract for choosing friends to share a device with. The presenter updates a
 * selection of friend strings, adds shares from a list of request items and cancels one friend's
 * share. The view only shows a friend list.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.UserEntry;

import java.util.List;
import java.util.ArrayList;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;

public interface DeviceShareFriendsContracts {

    interface DeviceShareFriendsModel extends IModel {

    }

    interface DeviceShareFriendsBase extends BasePresenter {
        void updateSelectedFriends(ArrayList<String> selectedFriends, int mode);
        /**
         * Both request types are qvweb userauth request beans, so a caller must build these SDK
         * objects before calling.
         */
        void addDeviceShare(String deviceId, List<FriendsDeviceAddShareReqContent.Item> items);
        void cancelFriendDeviceShare(String deviceId, FriendsCancelDeviceShareReqContent.FriendsContent friendsContent);

    }

    interface DeviceShareFriendsView extends IView {

        void showFriends(List<UserEntry> list);
    }
}
