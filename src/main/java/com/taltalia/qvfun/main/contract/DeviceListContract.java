/*
 * Declares the device list's MVP roles. The presenter watches and loads devices, sets a device
 * password and starts a LAN search. The view reacts to selection and list changes. The model loads
 * the whole list through DeviceListCallback, or a single device as an Observable.
 */
package com.taltalia.qvfun.main.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

import java.util.List;

public interface DeviceListContract {
    interface DeviceListPresenter extends BasePresenter {
        void watchDeviceList();

        void loadDevices();

        void setDevicePassword(Device device, String password);

        void startLanSearch();
    }

    interface DeviceListView extends IView {
        void onStart();

        void onDeviceSelected(Device device);

        void onDevicesChanged(List<Device> data);

        void refreshDevices();

        void clearCache();
    }

    /**
     * M-P：Device List Model
     */
    interface DeviceListModel extends IModel {
        void loadDevices(DeviceListCallback callback);

        Observable<Device> loadDevice(Device device);
    }

    /**
     * P-M：DeviceListModel提供的回调接口
     */
    interface DeviceListCallback {
        /**
         * DeviceListModelImpl may call this many times per load: after the merge, on each
         * online-status change and on each device-info result, each time with the full list.
         */
        void onDevicesLoaded(List<Device> managerDevices);
    }


}
