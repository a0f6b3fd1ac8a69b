/*
 * Pairs a presenter that receives a DeviceAddInfo to show with a view that exposes a submitDevice
 * action; the model adds nothing.
 */
package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;

public interface DeviceInfoContract {
    interface Model extends IModel {

    }

    interface Presenter extends BasePresenter {
        void showDeviceInfo(DeviceAddInfo deviceAddInfo);
    }

    interface View extends IView {
        void submitDevice();
    }
}
