package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.base.BaseModel;
import com.qing.mvpart.base.BasePresenter;
import com.qing.mvpart.base.BaseView;

/**
 * Device SSID contract; Model adds nothing beyond BaseModel.
 */
public interface DeviceSsidContract {
    interface Model extends BaseModel {

    }

    interface View2 extends BasePresenter {
        void showWifiList();
    }

    interface Presenter extends BaseView {
        void showSsid(String deviceSsid);
    }
}
