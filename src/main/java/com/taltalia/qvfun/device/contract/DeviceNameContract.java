/*
 * Passes a device name string to the presenter for display, while the view offers a saveDeviceName
 * action.
 */
package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;

public interface DeviceNameContract {
    interface Model extends IModel {

    }

    interface Presenter extends BasePresenter {
        void showDeviceName(String deviceName);
    }

    interface View extends IView {
        void saveDeviceName();
    }
}
