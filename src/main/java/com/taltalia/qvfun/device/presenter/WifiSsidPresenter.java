/*
 * Loads the phone's current Wi-Fi name for the view, logging it first.
 */
package com.taltalia.qvfun.device.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.device.contract.DeviceSsidContract;
import com.taltalia.qvfun.publico.util.WifiUtils;

public class WifiSsidPresenter extends AbstractPresenter<DeviceSsidContract.Model, DeviceSsidContract.View> implements DeviceSsidContract.Presenter {

    public WifiSsidPresenter(DeviceSsidContract.Model model, DeviceSsidContract.View view) {
        super(model, view);
    }

    @Override
    public void loadCurrentSsid() {
        String ssid = WifiUtils.getCurrentSsid();
        Logger.info("wifi名称：" + ssid);
        // Android uses "<unknown ssid>" when the name cannot be read. That value becomes an empty
        // string, so the view shows no false name; a null still passes through.
        if ("<unknown ssid>".equals(ssid)) ssid = "";
        getView().showSsid(ssid);
    }
}
