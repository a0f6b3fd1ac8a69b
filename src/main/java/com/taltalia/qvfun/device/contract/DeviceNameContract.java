package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.base.BaseModel;
import com.qing.mvpart.base.BasePresenter;
import com.qing.mvpart.base.BaseView;

/**
 * Device name contract; Model adds nothing beyond BaseModel.
 */
public interface DeviceNameContract {
    interface Model extends BaseModel {

    }

    interface View2 extends BasePresenter {
        void showDeviceName(String deviceName);
    }

    interface Presenter extends BaseView {
        void saveDeviceName();
    }
}
