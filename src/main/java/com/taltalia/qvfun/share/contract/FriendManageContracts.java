/*
 * Declares the MVP contract for managing one friend: listing devices shared with them, opening
 * device selection, editing the remark name and deleting the friend. SharedDevicesCallback is a
 * separate listener, not part of the view.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import java.util.List;
import com.taltalia.qvfun.publico.entity.UserEntry;

public interface FriendManageContracts {

    interface FriendManageModel extends IModel {

    }

    interface FriendManageBase extends BasePresenter {
        void loadFriendDevices(String account, String userId);
        void openDeviceSelect(String account, String userId);
        void modifyRemarkName(UserEntry entry, String title);
        void deleteFriend(UserEntry entry);

    }

    interface FriendManageView extends IView {
        void showSharedDevices(List<Device> list);

        void finish();
        void refreshRemarkName();
    }

    /**
     * FriendManageRequest.getSharedDevices reports through this listener: a converted Device list
     * on success, or the SDK error code on failure.
     */
    interface SharedDevicesCallback{
        void onDevicesLoaded(List<Device> list);

        void onErrorCode(int errorCode);
    }
}
