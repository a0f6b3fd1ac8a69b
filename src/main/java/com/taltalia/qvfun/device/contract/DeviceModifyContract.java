package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.base.BaseModel;
import com.qing.mvpart.base.BasePresenter;
import com.qing.mvpart.base.BaseView;

/**
 * Device modify contract; Model adds nothing beyond BaseModel.
 */
public interface DeviceModifyContract {
    interface Model extends BaseModel {

    }

    interface View2 extends BasePresenter {
        void showDeviceId(String deviceId);

        void showDeviceName(String deviceName);
    }

    interface Presenter extends BaseView {
        void saveDevice();
    }
}
