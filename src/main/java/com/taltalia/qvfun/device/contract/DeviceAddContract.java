/*
 * Groups the model, presenter and view roles for adding a device. The presenter starts AP
 * configuration from device info plus Wi-Fi SSID and password. The model queries a device and
 * sends the credentials, each as an RxJava Observable. The view shows or dismisses a loading state
 * and displays device info.
 */
package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

public interface DeviceAddContract {
    interface Model extends IModel {
        Observable<Device> queryDevice(Device device);

        /**
         * Emits an Integer result for sending the given Wi-Fi SSID and password to the device.
         */
        Observable<Integer> addDevice(QvDevice qvDeviceInfo, String ssid, String password);

    }

    interface Presenter extends BasePresenter {

        void startApConfig(DeviceAddInfo deviceAddInfo, String ssid, String password);
    }

    interface View extends IView {

        /**
         * The flag controls showing loading, while dismissLoading is a separate call.
         */
        void showLoading(boolean bShowLoading);

        void showDeviceInfo(DeviceAddInfo deviceAddInfo);

        void dismissLoading();
    }
}
