package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.base.BaseModel;
import com.qing.mvpart.base.BasePresenter;
import com.qing.mvpart.base.BaseView;

/**
 * Device prepare contract; Model adds nothing beyond BaseModel.
 */
public interface DevicePrepareContract {
    interface Model extends BaseModel {

    }

    interface View2 extends BasePresenter {
        void startPrepare();
    }

    interface Presenter extends BaseView {
        void showPrepareStatus(String status);
    }
}
