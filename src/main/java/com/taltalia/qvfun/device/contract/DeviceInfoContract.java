package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.base.BaseModel;
import com.qing.mvpart.base.BasePresenter;
import com.qing.mvpart.base.BaseView;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;

/**
 * Device info contract; Model adds nothing beyond BaseModel.
 */
public interface DeviceInfoContract {
    interface Model extends BaseModel {

    }

    interface View2 extends BasePresenter {
        void showDeviceInfo(DeviceAddInfo deviceAddInfo);
    }

    interface Presenter extends BaseView {
        void submitDevice();
    }
}
