/*
 * The presenter loads the current SSID on request, and the view receives it as a string to show.
 */
package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;

public interface DeviceSsidContract {
    interface Model extends IModel {

    }

    interface Presenter extends BasePresenter {
        void loadCurrentSsid();
    }

    interface View extends IView {
        void showSsid(String deviceSsid);
    }
}
