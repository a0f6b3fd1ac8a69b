/*
 * The presenter exposes startPrepare, and the view reports progress as a plain status string.
 */
package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;

public interface DevicePrepareContract {
    interface Model extends IModel {

    }

    interface Presenter extends BasePresenter {
        void startPrepare();
    }

    interface View extends IView {
        void showPrepareStatus(String status);
    }
}
