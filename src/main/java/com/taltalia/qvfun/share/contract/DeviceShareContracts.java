/*
 * Declares the MVP contract for a screen listing the friends a device is shared with. The
 * presenter loads friends for an id and cancels sharing with selected friends, and the view shows
 * the list, closes itself or shows share settings.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.UserEntry;

import java.util.List;

public interface DeviceShareContracts {

    interface DeviceShareModel extends IModel {

    }

    interface DeviceShareBase extends BasePresenter {
        void loadFriends(String id);
        void cancelDeviceShare(String deviceId, List<UserEntry> selectedFriends);
        void deleteFriendShare(String deviceId);

    }

    interface DeviceShareView extends IView {

        void showSharedFriends(List<UserEntry> list);

        void finish();
        void showShareSettings();
    }
}
