/*
 * Checks whether the phone is on the Wi-Fi named by the given string, then lets the view save the
 * device name or shows the connect-to-the-specified-Wi-Fi toast.
 */
package com.taltalia.qvfun.device.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.device.contract.DeviceNameContract;
import com.taltalia.qvfun.publico.util.WifiUtils;
import com.spcsmartiot.qvfun.R;

public class WifiPresenter extends AbstractPresenter<DeviceNameContract.Model, DeviceNameContract.View> implements DeviceNameContract.Presenter {

    public WifiPresenter(DeviceNameContract.Model model, DeviceNameContract.View rootView) {
        super(model, rootView);
    }
    @Override
    public void showDeviceName(String deviceName) {
        if (WifiUtils.isSpecifiedWifi(deviceName)) {
            getView().saveDeviceName();
        } else {
            getView().showToast(R.string.key_add_device_connect_specified_wifi);
        }
    }
}
