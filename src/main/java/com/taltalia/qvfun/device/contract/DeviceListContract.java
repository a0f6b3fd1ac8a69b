package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.base.BaseModel;
import com.qing.mvpart.base.BasePresenter;
import com.qing.mvpart.base.BaseView;
import com.taltalia.qvfun.publico.entity.Device;

import java.util.List;

public interface DeviceListContract {

    interface Model extends BaseModel {
    }

    interface View2 extends BasePresenter {
    }

    interface Presenter extends BaseView {
        /**
         * Receives the complete list of devices to show at once.
         */
        void showDeviceList(List<Device> deviceList);
    }
}
