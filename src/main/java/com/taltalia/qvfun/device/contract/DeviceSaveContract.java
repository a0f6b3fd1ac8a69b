/*
 * Supports saving an added device. The model queries a Device as an Observable, and the presenter
 * binds once the device is online or cancels that wait. The view saves the info and receives
 * success or failure callbacks.
 */
package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

public interface DeviceSaveContract {
    interface Model extends IModel {

        Observable<Device> queryDevice(Device device);
    }

    interface Presenter extends BasePresenter {

        void bindWhenOnline(DeviceAddInfo deviceAddInfo);

        /**
         * Stops a wait begun by bindWhenOnline.
         */
        void cancelWaiting();
    }

    interface View extends IView {

        void saveDeviceInfo(DeviceAddInfo deviceAddInfo);

        void onSaveSuccess();

        void onSaveFailed();
    }
}
