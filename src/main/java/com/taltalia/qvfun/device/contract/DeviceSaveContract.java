package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.base.BaseModel;
import com.qing.mvpart.base.BasePresenter;
import com.qing.mvpart.base.BaseView;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

/**
 * Device save contract. queryDevice returns an Observable, so results arrive asynchronously.
 */
public interface DeviceSaveContract {
    interface Model extends BaseModel {

        Observable<Device> queryDevice(Device device);
    }

    interface View2 extends BasePresenter {

        void showDeviceInfo(DeviceAddInfo deviceAddInfo);

        void showLoading();
    }

    interface Presenter extends BaseView {

        /**
         * onSaveSuccess and onSaveFailed report the outcome of this save.
         */
        void saveDeviceInfo(DeviceAddInfo deviceAddInfo);

        void onSaveSuccess();

        void onSaveFailed();
    }
}
