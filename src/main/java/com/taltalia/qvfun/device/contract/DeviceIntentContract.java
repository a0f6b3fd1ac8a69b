/*
 * Connects a view that handles an incoming Intent with a presenter that starts a scan or opens a
 * device detail, given device info and an int flag.
 */
package com.taltalia.qvfun.device.contract;

import android.content.Intent;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;

public interface DeviceIntentContract {
    interface Model extends IModel {
    }

    interface Presenter extends BasePresenter {
        void startScan();
        void openDeviceDetail(DeviceAddInfo deviceAddInfo, int flag);
    }

    interface View extends IView {
        void handleIntent(Intent intent);
    }
}
