package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

/**
 * Device add contract. Both model calls return Observables, so results arrive asynchronously.
 */
public interface DeviceAddContract {
    interface Model extends IModel {
        Observable<Device> queryDevice(Device device);

        /**
         * Emits an Integer result for adding the device under the given name and location.
         */
        Observable<Integer> addDevice(QvDevice qvDeviceInfo, String deviceName, String deviceLocation);

    }

    interface Presenter extends BasePresenter {

        void onAddDeviceResult(DeviceAddInfo deviceAddInfo, String password, String channelName);
    }

    interface View extends IView {

        void showLoading(boolean bShowLoading);

        void showDeviceInfo(DeviceAddInfo deviceAddInfo);

        void dismissLoading();
    }
}
