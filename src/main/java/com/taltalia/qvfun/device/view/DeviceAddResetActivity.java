/*
 * Shows the reset step of adding a device and starts the device scan once location is available.
 * initData hands the device info from the "result" extra to the presenter's openDeviceDetail, and
 * any intent the presenter returns through handleIntent is started. The next button checks
 * location first: if it isn't ready, the user is asked for permission or otherwise offered a
 * dialog that opens the system location settings. Only when location is ready does it run
 * startScan through ThreadUtil. The not-reset link opens the reset hint screen.
 */
package com.taltalia.qvfun.device.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.LocationUtil;
import com.taltalia.common.util.Logger;
import com.taltalia.common.util.ThreadUtil;
import com.taltalia.qvfun.device.contract.DeviceIntentContract;
import com.taltalia.qvfun.device.model.DeviceIntentModel;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.presenter.AddInfoPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.widget.ConfirmDialog;
import com.spcsmartiot.qvfun.R;

/**
 * explanation：添加设备 的 重置
 */
public class DeviceAddResetActivity extends TitlebarBaseActivity implements DeviceIntentContract.View {
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.tv_not_reset)
    TextView tvNotReset;

    @OnClick({R.id.bt_next, R.id.tv_not_reset})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // Every path where location isn't ready returns early, so the user must tap next
                // again after granting permission or turning location on.
                if (!LocationUtil.isLocationReady()) {
                    Logger.log("location failed");
                    if (LocationUtil.needsPermission(this)) {
                        LocationUtil.requestPermission(this);
                    } else {
                        // Permission is not the problem on this branch, so the dialog sends the
                        // user to turn location on.
                        ConfirmDialog dialog = new ConfirmDialog(this);
                        dialog.setMessage(getString(R.string.key_device_add_open_location));
                        dialog.setConfirmButton(getString(R.string.key_general_confirm), this::openLocationSettings);
                        dialog.setCancelButton(getString(R.string.key_general_cancel), dialog::dismiss);
                        dialog.show();
                    }
                    return;
                }
                // The scan is started through ThreadUtil with this activity, not called directly
                // from the click.
                ThreadUtil.run(getActivity(), this::startDeviceAdd);
                break;
            case R.id.tv_not_reset:
                Intent intent = new Intent(this, DeviceAddResetHintActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Nothing waits on this result, because the next tap checks location again.
        startActivityForResult(intent, 2);
    }

    private void startDeviceAdd() {
        ((DeviceIntentContract.Presenter) getPresenter()).startScan();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_reset;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public DeviceIntentContract.Presenter newPresenter() {
        return new AddInfoPresenter(new DeviceIntentModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.key_add_device_initializer));
    }

    @Override
    public void initListener() {
        initTitlebarBack();
    }

    @Override
    public void initData() {
        // -1 is passed as the second argument; a null device info from a missing extra is passed
        // on unchanged.
        DeviceAddInfo deviceInfo = getIntent().getParcelableExtra("result");
        ((DeviceIntentContract.Presenter) getPresenter()).openDeviceDetail(deviceInfo, -1);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Every intent the presenter hands back is started as is.
        startActivity(intent);
    }

}
