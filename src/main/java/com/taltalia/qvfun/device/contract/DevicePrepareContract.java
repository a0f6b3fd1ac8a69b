package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;

/**
 * Device prepare contract; Model adds nothing beyond BaseModel.
 */
public interface DevicePrepareContract {
    interface Model extends IModel {

    }

    interface View2 extends BasePresenter {
        void startPrepare();
    }

    interface Presenter extends IView {
        void showPrepareStatus(String status);
    }
}
