/*
 * Covers Wi-Fi setup by sound. The model stops playback and connects with an SSID and password,
 * reporting completion through Callback. The presenter waits for the device, stores credentials,
 * sends the config and can stop. sendWifiConfig takes no arguments, so the SSID and password it
 * uses must already be held by the presenter, as setWifiCredentials supplies them. The view is
 * told when the sound has finished and when the device is online.
 */
package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;

public interface DeviceSettingContract {
    interface Model extends IModel {

        void stopPlaying();

        void connectDevice(String deviceSSID, String deviceWifiPwd, Callback callback);
    }

    interface Presenter extends BasePresenter {

        void waitForDevice(DeviceAddInfo deviceAddInfo);

        void setWifiCredentials(DeviceAddInfo deviceAddInfo, String deviceSSID, String deviceWifiPwd);

        void sendWifiConfig();

        void stopConfig();
    }

    interface View extends IView {

        void onSoundFinished();

        void onDeviceOnline();
    }

    /**
     * Single completion hook with no result value; called once playback has been
     * stopped at the timeout.
     */
    interface Callback {

        void onFinished();
    }
}
