package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

/**
 * Model, presenter and view types for sharing devices with a friend.
 */
public interface SharedDeviceAddContracts {

    interface SharedDeviceAddModel extends IModel {

    }

    interface SharedDeviceAddBase extends BasePresenter {

    }

    interface SharedDeviceAddView extends IView {

    }
}
