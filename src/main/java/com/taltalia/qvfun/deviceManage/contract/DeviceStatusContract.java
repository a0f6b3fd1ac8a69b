/*
 * Declares roles for the device status screen: the model queries the version as a String and the
 * online state and status as Integers. The view shows the type with the version, or an error, and
 * the presenter binds a device and refreshes.
 */
package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

public interface DeviceStatusContract {
    interface DeviceStatusModel extends IModel {
        Observable<String> queryVersion(Device device);

        Observable<Integer> queryOnline(Device device);

        Observable<Integer> queryStatus(Device device);
    }

    interface DeviceStatusView extends IView {
        void showDeviceInfo(String type, String version);

        void showError(String error);
    }

    interface DeviceStatusPresenter extends BasePresenter {
        void onLoaded();

        void bindDevice(Device device);

        void refresh();
    }
}
