/*
 * Declares the MVP contract for withdrawing a device share from a friend; only the presenter has
 * an operation, and it takes an account, a sharer id and a device id.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

public interface CancelSharedDevicesContracts {

    interface CancelSharedDevicesModel extends IModel {

    }

    interface CancelSharedDevicesBase extends BasePresenter {
        void cancelShare(String account, String sharerId, String deviceId);

    }

    interface CancelSharedDevicesView extends IView {

    }
}
