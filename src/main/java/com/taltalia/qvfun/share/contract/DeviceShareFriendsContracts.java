package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.UserEntry;

import java.util.List;

/**
 * Types for choosing friends to share a device with; the view gets UserEntry items.
 */
public interface DeviceShareFriendsContracts {

    interface DeviceShareFriendsModel extends IModel {

    }

    interface DeviceShareFriendsBase extends BasePresenter {

    }

    interface DeviceShareFriendsView extends IView {

        void showFriends(List<UserEntry> list);
    }
}
