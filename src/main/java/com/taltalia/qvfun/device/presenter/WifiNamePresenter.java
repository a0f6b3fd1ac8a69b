/*
 * startPrepare reads the phone's current Wi-Fi name, logs it, and hands it to the view as it is. A
 * placeholder or null name is not blanked first.
 */
package com.taltalia.qvfun.device.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.device.contract.DevicePrepareContract;
import com.taltalia.qvfun.publico.util.WifiUtils;

public class WifiNamePresenter extends AbstractPresenter<DevicePrepareContract.Model, DevicePrepareContract.View> implements DevicePrepareContract.Presenter {

    public WifiNamePresenter(DevicePrepareContract.Model model, DevicePrepareContract.View view) {
        super(model, view);
    }

    @Override
    public void startPrepare() {
        String ssid = WifiUtils.getCurrentSsid();
        Logger.info("wifi名称：" + ssid);
        getView().showPrepareStatus(ssid);
    }

}
