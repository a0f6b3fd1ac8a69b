package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.a.c;
import com.qing.mvpart.a.d;
import com.qing.mvpart.a.e;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

/**
 * Contract for device status; version comes back as a string, while online state and status come
 * back as int codes.
 */
public interface DeviceStatusContract {
    interface DeviceStatusModel extends c {
        Observable<String> queryVersion(Device device);

        Observable<Integer> queryOnline(Device device);

        Observable<Integer> queryStatus(Device device);
    }

    interface DeviceStatusView extends e {
        void showDeviceInfo(String type, String version);

        /**
         * Errors reach the view as text rather than as codes.
         */
        void showError(String error);
    }

    interface DeviceStatusPresenter extends d {
        void onLoaded();

        void bindDevice(Device device);

        void refresh();
    }
}
