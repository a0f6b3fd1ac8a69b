/*
 * Collects the Wi-Fi name and password for voice-based device setup and passes them on to the
 * check screen together with the DeviceAddInfo received as "result". On each resume it asks the
 * presenter to load the current SSID and then refills both fields from the values last saved in
 * DeviceSessionConfig. This means text typed before leaving the screen comes back on return.
 * initData raises the music stream volume and stores the incoming DeviceAddInfo, which is
 * forwarded unchanged.
 */
package com.taltalia.qvfun.device.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.contract.DeviceSsidContract;
import com.taltalia.qvfun.device.model.DeviceSearchModel;
import com.taltalia.qvfun.device.model.DeviceSessionConfig;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.presenter.WifiSsidPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.widget.PasswordEditText;
import com.spcsmartiot.qvfun.R;

/**
 * @类描述 设备wifi密码输入界面
 */
public class DeviceAddVoiceWifiSetActivity extends TitlebarBaseActivity implements DeviceSsidContract.View {
    @BindView(R.id.et_device_add_qr_wifi_ssid)
    EditText etSsid;
    @BindView(R.id.et_device_add_qr_wifi_password)
    PasswordEditText etPassword;
    @BindView(R.id.bt_device_add_wifi_set_save)
    Button btSave;

    private DeviceAddInfo deviceAddInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_voice_wifi_set;
    }

    @Override
    public void initListener() {
        hideLeftImageButton();
    }

    @OnClick({R.id.bt_device_add_wifi_set_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_device_add_wifi_set_save:
                String ssid = etSsid.getText().toString();
                String password = etPassword.getText().toString();
                // Saving the values in DeviceSessionConfig lets onResume restore them when the
                // user comes back to this screen. The same values also travel in the intent under
                // "add_ssid" and "add_password".
                DeviceSessionConfig.currentSsid = ssid;
                DeviceSessionConfig.currentPassword = password;
                Intent intent = new Intent(this, DeviceAddVoiceCheckActivity.class);
                intent.putExtra("add_ssid",ssid);
                intent.putExtra("add_password",password);
                intent.putExtra("result", deviceAddInfo);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((DeviceSsidContract.Presenter) getPresenter()).loadCurrentSsid();
        // Only non-null saved values are written back, so on a first visit the fields keep
        // whatever they already show.
        if (DeviceSessionConfig.currentSsid != null) {
            etSsid.setText(DeviceSessionConfig.currentSsid);
        }
        if (DeviceSessionConfig.currentPassword != null) {
            etPassword.setText(DeviceSessionConfig.currentPassword);
        }
    }

    @Override
    public void initData() {
        setMediaVolume();//设置媒体音量
        // If the caller sent no "result" extra, this is null, and that null is passed on as is.
        deviceAddInfo = (DeviceAddInfo) getIntent().getParcelableExtra("result");
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("");
    }

    public DeviceSsidContract.Presenter createPresenter() {
        return new WifiSsidPresenter(new DeviceSearchModel(), this);
    }

    @Override
    public void showSsid(String ssid) {
        etSsid.setText(ssid);
    }

    /**
     * Sets the music stream to 60% of its maximum, with the fraction dropped. For a maximum of 15
     * that is (int) (15 * 0.6) = 9. A flags value of 0 means no volume UI is shown while it
     * changes.
     */
    public void setMediaVolume() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int origionVolume = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int) (origionVolume * 0.6), 0);
    }

}
