package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

/**
 * Model, view and presenter interfaces for device configuration; the presenter declares no methods
 * of its own.
 */
public interface DeviceConfigContract {
    interface DeviceConfigModel extends IModel {
        /**
         * Results come back as Observables and arrive only once a caller subscribes.
         */
        Observable<Integer> queryState(Device device);

        Observable<Integer> setDeviceValue(Device device, int value);

        Observable<Integer> setDeviceOption(Device device, int option);

        Observable<Device> saveDevice(Device device);

        Observable<Device> reloadDevice(Device device);
    }

    interface DeviceConfigView extends IView {
        void showName(String name);

        void showAddress(String address);

        void showTimeZone(String timeZone);

        void showPassword(String password);

        void showLightSwitch(boolean on);

        void setEnabled(boolean enabled);

        void setOnline(boolean online);

        void showCryDetection(boolean on);

        void clearInput();

        void setAlarmState(boolean enabled);

        void setSaveVisible(boolean visible);

        void dismissDialog();

        /**
         * This contract fixes no meaning for the int codes passed to showStep and showRecordMode.
         */
        void showStep(int step);

        void showRecordMode(int mode);

        void setLoading(boolean loading);
    }

    interface DeviceConfigPresenter extends BasePresenter {

    }
}
