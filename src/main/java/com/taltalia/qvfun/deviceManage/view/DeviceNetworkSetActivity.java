/*
 * Lets the user give a device Wi-Fi credentials, or take another path after the presenter reports
 * an authorization failure. initData finds the Device by the "deviceId" extra and pre-fills the
 * SSID from UserSession. The set button sends the device, SSID and password to the presenter's
 * addDevice. After showAuthError swaps the set button for two others, one opens the main tab
 * screen and the other restarts adding through DeviceAddResetActivity, using access-point details
 * built from the device's cid.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.view.DeviceAddResetActivity;
import com.taltalia.qvfun.deviceManage.contract.DeviceAuthContract;
import com.taltalia.qvfun.deviceManage.presenter.AddDevicePresenter;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.widget.PasswordEditText;
import com.spcsmartiot.qvfun.R;

public class DeviceNetworkSetActivity extends TitlebarBaseActivity implements DeviceAuthContract.DeviceAuthView {
    @BindView(R.id.tv_wifi) TextView tvWifi;
    @BindView(R.id.et_wifi) EditText etWifi;
    @BindView(R.id.iv_wifi_list) ImageView ivWifiList;
    @BindView(R.id.tv_pwd) TextView tvPwd;
    @BindView(R.id.et_pwd) PasswordEditText etPwd;
    @BindView(R.id.bt_set)
    Button btSet;
    @BindView(R.id.bt_up)
    Button btUp;
    @BindView(R.id.bt_down)
    Button btDown;

    private String wifiName = "";
    private Device device;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public AddDevicePresenter newPresenter() {
        return new AddDevicePresenter(this);
    }

    @Override
    public void initView(Bundle bundle) {
        setTitlebar(getString(R.string.key_me_wifi), true);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("deviceId");
        device = DeviceManager.findDevice(id);
        // UserSession.wifiSsid is static shared state, so whatever SSID was stored last is shown
        // here and can still be edited.
        etWifi.setText(UserSession.wifiSsid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_network_set;
    }

    @Override
    public void showAuthError() {
        // The set button is hidden and the other two are shown; nothing in this class reverses
        // this, so after an auth error only those two paths remain.
        btSet.setVisibility(View.GONE);
        btUp.setVisibility(View.VISIBLE);
        btDown.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_wifi_list, R.id.bt_set, R.id.bt_up, R.id.bt_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_set:
                String wifi = etWifi.getText().toString();
                String pwd = etPwd.getText().toString();
                // If the SSID or the password is empty, nothing is sent and no message is shown.
                if (!TextUtils.isEmpty(wifi) && !TextUtils.isEmpty(pwd)) {
                    ((AddDevicePresenter) getPresenter()).addDevice(device, wifi, pwd);
                }
                break;
            case R.id.bt_up:
                // Disabling the button stops a second tap from opening the main screen again; this
                // activity stays open on this path.
                btUp.setClickable(false);
                startActivity(new Intent(this, MainTabActivity.class));
                break;
            case R.id.bt_down:
                btDown.setClickable(false);
                // Written to shared session state before the next screen starts, so that screen
                // reads the new value.
                UserSession.addMode = 2;
                DeviceAddInfo info = new DeviceAddInfo();
                // substring needs at least four characters, so a cid shorter than four throws
                // StringIndexOutOfBoundsException.
                String cid = device.getCid();
                // The AP name is the last four characters of the device id
                info.setApName(cid.substring(cid.length() - 4));
                // The full cid is used as the AP password. Example: for cid "XY12ABCD" the AP name
                // is "ABCD" and the password is "XY12ABCD".
                info.setApPassword(cid);
                info.setUid(device.getCid());
                info.setAuthCode(device.getAuthCode());
                info.setType("");
                Intent intent = new Intent(DeviceNetworkSetActivity.this,
                        DeviceAddResetActivity.class);
                // The DeviceAddInfo goes into the Intent as an extra under "result", so it must be
                // Serializable or Parcelable.
                intent.putExtra("result", info);
                startActivity(intent);
                // This screen is finished so that going back from the reset flow does not return
                // here.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
