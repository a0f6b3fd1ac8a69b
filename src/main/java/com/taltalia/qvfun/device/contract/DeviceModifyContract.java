/*
 * Lets a presenter receive a device uid and a time zone as strings, and gives the view a
 * saveDevice action.
 */
package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;

public interface DeviceModifyContract {
    interface Model extends IModel {

    }

    interface Presenter extends BasePresenter {
        void setDeviceUid(String uid);

        void setTimeZone(String timeZone);
    }

    interface View extends IView {
        void saveDevice();
    }
}
