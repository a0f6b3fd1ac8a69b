package com.taltalia.qvfun.device.contract;

import android.content.Intent;

import com.qing.mvpart.base.BaseModel;
import com.qing.mvpart.base.BasePresenter;
import com.qing.mvpart.base.BaseView;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;

public interface DeviceIntentContract {
    interface Model extends BaseModel {
    }

    interface View2 extends BasePresenter {
        void startScan();
        /**
         * The flag is passed along with the device info when opening its detail.
         */
        void openDeviceDetail(DeviceAddInfo deviceAddInfo, int flag);
    }

    interface Presenter extends BaseView {
        /**
         * Receives the raw Intent for handling.
         */
        void handleIntent(Intent intent);
    }
}
