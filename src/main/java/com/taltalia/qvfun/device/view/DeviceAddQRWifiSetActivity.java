/*
 * Collects the Wi-Fi name and password for QR-code pairing and passes them, with the device info
 * from the "result" extra, to DeviceAddQRCodeActivity. Each time the screen resumes it asks the
 * presenter to startPrepare, and showPrepareStatus writes whatever string comes back into the SSID
 * field, so a name the user typed can be replaced on resume. The save button copies both fields as
 * typed, empty strings included, into the next intent.
 */
package com.taltalia.qvfun.device.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.contract.DevicePrepareContract;
import com.taltalia.qvfun.device.model.DevicePrepareModel;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.presenter.WifiNamePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.widget.PasswordEditText;
import com.spcsmartiot.qvfun.R;

public class DeviceAddQRWifiSetActivity extends TitlebarBaseActivity  implements DevicePrepareContract.View{
    @BindView(R.id.et_device_add_qr_wifi_ssid)
    EditText etSsid;
    @BindView(R.id.et_device_add_qr_wifi_password)
    PasswordEditText etPassword;
    @BindView(R.id.bt_device_add_wifi_set_save)
    Button btSave;
    private DeviceAddInfo deviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_qrwifi_set;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public DevicePrepareContract.Presenter newPresenter() {
        return new WifiNamePresenter(new DevicePrepareModel(),this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title is left blank on this screen.
        setTitleText("");
    }

    @Override
    public void initListener() {
        initTitlebarBack();
    }

    @Override
    public void initData() {
        deviceInfo = getIntent().getParcelableExtra("result");
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after initData and each return from later
        // screens.
        super.onResume();
        ((DevicePrepareContract.Presenter) getPresenter()).startPrepare();
    }

    @Override
    public void showPrepareStatus(String status) {
        // The status string is used as the network name, not shown as a message.
        etSsid.setText(status);
    }

    @OnClick({R.id.bt_device_add_wifi_set_save})
    public void onClick(View v) {
        if (v.getId() == R.id.bt_device_add_wifi_set_save) {
            Intent intent = new Intent(DeviceAddQRWifiSetActivity.this, DeviceAddQRCodeActivity.class);
            intent.putExtra("add_ssid", etSsid.getText().toString());
            intent.putExtra("add_password", etPassword.getText().toString());
            intent.putExtra("result", deviceInfo);
            // This screen is not finished, so back from the QR code returns here with the typed
            // values still in place.
            startActivity(intent);
        }
    }
}
