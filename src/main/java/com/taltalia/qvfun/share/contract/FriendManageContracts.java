package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import java.util.List;

/**
 * Model, presenter, view and callback types for managing one friend's shares.
 */
public interface FriendManageContracts {

    interface FriendManageModel extends IModel {

    }

    interface FriendManageBase extends BasePresenter {

    }

    interface FriendManageView extends IView {
        void showSharedDevices(List<Device> list);

        void finish();
    }

    /**
     * Receives getSharedDevices results; onErrorCode gets the SDK failure code unchanged.
     */
    interface SharedDevicesCallback{
        void onDevicesLoaded(List<Device> list);

        void onErrorCode(int errorCode);
    }
}
