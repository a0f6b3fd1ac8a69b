package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

/**
 * Model, presenter and view types for share time settings.
 */
public interface ShareTimeContracts {

    interface ShareTimeModel extends IModel {

    }

    interface ShareTimeBase extends BasePresenter {

    }

    interface ShareTimeView extends IView {

    }
}
