package com.taltalia.qvfun.device.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.contract.DeviceSettingContract;
import com.taltalia.qvfun.device.model.DeviceSessionConfig;
import com.taltalia.qvfun.device.model.DeviceVoiceConfigModel;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.presenter.WifiConfigPresenter;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.spcsmartiot.qvfun.R;

/**
 * explanation：添加设备 的 声波确认
 */
public class DeviceAddVoiceCheckActivity extends TitlebarBaseActivity implements DeviceSettingContract.View {

    @BindView(R.id.bt_up)
    Button btUp;

    @BindView(R.id.bt_down)
    Button btDown;

    private DeviceAddInfo deviceInfo;
    /**
     * state follows setRetryMode: 0 shows "next" with the up button hidden, 1 shows the failure
     * text with the up button visible.
     */
    private int state;//0 next,1 retry
    /**
     * True from the first "next" tap until onSoundFinished; while it is set, every resume sends
     * the Wi-Fi config again.
     */
    private boolean pendingCheck = false;

    @OnClick({R.id.bt_up, R.id.bt_down})
    public void onClick(View v) {
        // The same intent carries the device info to whichever screen the button leads to.
        Intent intent = new Intent();
        intent.putExtra("result", deviceInfo);
        switch (v.getId()) {
            case R.id.bt_up:
                ((DeviceSettingContract.Presenter) getPresenter()).stopConfig();
                // With addMode 2 the flow ends back at main instead of opening the wait screen.
                if (UserSession.addMode == 2) {
                    backToMain();
                } else {
                    intent.setClass(this, DeviceAddVoiceWaitActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_down:
                // The first tap sends the Wi-Fi config and switches to retry mode. A second tap
                // on the same button, now labelled as a failure, goes to reset.
                if (state == 0) {
                    ((DeviceSettingContract.Presenter) getPresenter()).sendWifiConfig();
                    pendingCheck = true;
                    setRetryMode(true);
                } else {
                    ((DeviceSettingContract.Presenter) getPresenter()).stopConfig();
                    intent.setClass(this, DeviceAddResetActivity.class);
                    // lastErrorCode is set before the reset screen starts. finish drops this page
                    // from the stack.
                    DeviceSessionConfig.lastErrorCode = 3;
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ((DeviceSettingContract.Presenter) getPresenter()).stopConfig();
        // stopConfig runs on every destroy, whichever path left the screen, and before the
        // base teardown.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the Wi-Fi config again after coming back, as long as the check started by "next"
        // has not finished.
        if(this.pendingCheck) {
            ((DeviceSettingContract.Presenter) getPresenter()).sendWifiConfig();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_voice_check;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public DeviceSettingContract.Presenter newPresenter() {
        return new WifiConfigPresenter(new DeviceVoiceConfigModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.key_add_device_voice));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        deviceInfo = getIntent().getParcelableExtra("result");
        ((DeviceSettingContract.Presenter) getPresenter()).setWifiCredentials(deviceInfo, getIntent().getStringExtra("add_ssid"),
                getIntent().getStringExtra("add_password"));
        // Starts in "next" mode. It touches btUp and btDown, so the views must already be bound.
        setRetryMode(false);
        ((DeviceSettingContract.Presenter) getPresenter()).waitForDevice(deviceInfo);
    }

    @Override
    public void onDeviceOnline() {
        ((DeviceSettingContract.Presenter) getPresenter()).stopConfig();
        Intent intent = new Intent();
        intent.putExtra("result", deviceInfo);
        // addMode 1 opens the wait screen; addMode 2 shows a toast and returns to main without
        // starting the intent.
        if (UserSession.addMode == 1) {
            intent.setClass(this, DeviceAddVoiceWaitActivity.class);
        } else if (UserSession.addMode == 2) {
            // Posted with runOnUiThread so the toast shows on the main thread whatever thread runs
            // this callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DeviceAddVoiceCheckActivity.this,getString(R.string.key_wifi_reset_success),Toast.LENGTH_SHORT).show();
                }
            });
            backToMain();
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onSoundFinished() {
        this.pendingCheck = false;
    }

    /**
     * Switches the button mode and keeps state in step; use this rather than setting state alone.
     */
    public void setRetryMode(boolean retry) {
        if (retry) {
            state = 1;
            btUp.setVisibility(View.VISIBLE);
            btDown.setText(getString(R.string.key_add_device_voice_connect_fail));
        } else {
            state = 0;
            btUp.setVisibility(View.INVISIBLE);
            btDown.setText(getString(R.string.key_add_device_next));
        }
    }
}
