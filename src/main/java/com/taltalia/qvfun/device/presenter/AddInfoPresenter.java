/*
 * Holds the device info chosen earlier. On startScan it records the phone's current Wi-Fi name and
 * opens DeviceAddWayActivity with that info.
 */
package com.taltalia.qvfun.device.presenter;

import android.content.Intent;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.device.contract.DeviceIntentContract;
import com.taltalia.qvfun.device.model.DeviceSessionConfig;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.view.DeviceAddWayActivity;
import com.taltalia.qvfun.publico.util.WifiUtils;

public class AddInfoPresenter extends AbstractPresenter<DeviceIntentContract.Model, DeviceIntentContract.View> implements DeviceIntentContract.Presenter {
    private DeviceAddInfo deviceAddInfo;
    private int addWayType;

    public AddInfoPresenter(DeviceIntentContract.Model model, DeviceIntentContract.View view) {
        super(model, view);
    }

    @Override
    public void openDeviceDetail(DeviceAddInfo info, int type) {
        // openDeviceDetail must run before startScan; otherwise the "result" extra is null.
        deviceAddInfo = info;
        addWayType = type;
    }

    @Override
    public void startScan() {
        // The SSID goes into a static field of DeviceSessionConfig, which is shared beyond this
        // presenter, before the activity is launched.
        DeviceSessionConfig.currentSsid = WifiUtils.getCurrentSsid();
        Intent intent = new Intent(context, DeviceAddWayActivity.class);
        intent.putExtra("result", deviceAddInfo);
        getView().handleIntent(intent);
    }
}
