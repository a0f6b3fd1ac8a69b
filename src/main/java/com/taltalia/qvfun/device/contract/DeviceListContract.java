/*
 * Gives the device list screen one view call, which receives the whole List of Device to show; the
 * model and presenter add nothing.
 */
package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import java.util.List;

public interface DeviceListContract {

    interface Model extends IModel {
    }

    interface Presenter extends BasePresenter {
    }

    interface View extends IView {
        void showDeviceList(List<Device> deviceList);
    }
}
