/*
 * Declares roles for the device settings screen. The model queries state, writes values and
 * options, and saves or reloads a Device, all as Observables. The view has one display method per
 * setting, plus navigation to the main tabs and a password dialog. The presenter adds no methods
 * to BasePresenter.
 */
package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

public interface DeviceConfigContract {
    interface DeviceConfigModel extends IModel {
        Observable<Integer> queryState(Device device);

        Observable<Integer> setDeviceValue(Device device, int value);

        Observable<Integer> setDeviceOption(Device device, int option);

        /**
         * These two emit a Device, unlike the Integer results of the other model calls.
         */
        Observable<Device> saveDevice(Device device);

        Observable<Device> reloadDevice(Device device);
    }

    interface DeviceConfigView extends IView {
        void showSdCardState(String state);

        void showDeviceName(String name);

        void showTimeZone(String timeZone);

        void showCurrentTime(String time);

        void showLightSwitch(boolean on);

        void showMotionDetection(boolean on);

        void showVideoProgramRow(boolean online);

        void showCryDetection(boolean on);

        void openMainTabs();

        void showVideoSwitch(boolean on);

        void showAlarmLinkage(boolean on);

        void showPasswordDialog();

        /**
         * This contract fixes no meaning for the int codes passed to showUpgradeStatus and showRecordMode.
         */
        void showUpgradeStatus(int status);

        void showRecordMode(int mode);

        void showScreenFlip(boolean on);
    }

    interface DeviceConfigPresenter extends BasePresenter {

    }
}
