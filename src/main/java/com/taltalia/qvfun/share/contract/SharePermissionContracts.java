package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

/**
 * Model, presenter and view types for share permissions; the view can close itself.
 */
public interface SharePermissionContracts {

    interface SharePermissionModel extends IModel {

    }

    interface SharePermissionBase extends BasePresenter {

    }

    interface SharePermissionView extends IView {
        void finish();
    }
}
