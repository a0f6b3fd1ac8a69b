/*
 * Collects the Wi-Fi SSID and password the device should join and starts configuration through
 * ApConfigPresenter.startApConfig with the DeviceAddInfo from the "result" extra. The presenter
 * reports back through the view methods. showDeviceInfo asks for an auth code and retries;
 * showLoading shows or hides the network-error text. dismissLoading ends the step: in addMode 2 it
 * returns to the main screen, and otherwise it opens DeviceAddConfigActivity.
 */
package com.taltalia.qvfun.device.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.contract.DeviceAddContract;
import com.taltalia.qvfun.device.model.DeviceSessionConfig;
import com.taltalia.qvfun.device.model.DeviceWifiModel;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.presenter.ApConfigPresenter;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.util.DialogHelper;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.widget.PasswordEditText;
import com.spcsmartiot.qvfun.R;

public class DeviceAddApWifiSetActivity extends TitlebarBaseActivity implements DeviceAddContract.View {

	@BindView(R.id.tv_ssid)
	EditText etSsid;
	@BindView(R.id.tv_password)
	PasswordEditText etPassword;
	@BindView(R.id.bt_device_add_ap_set_save)
	Button btSave;
	@BindView(R.id.tv_net_error)
	TextView tvNetError;
	private DeviceAddInfo deviceInfo;


	@OnClick({R.id.bt_device_add_ap_set_save})
	public void onClick(View v) {
		int id = v.getId();
		// The SSID and password are read at click time and passed on even when empty; this
		// activity does not check them.
		if (id == R.id.bt_device_add_ap_set_save) {
			((DeviceAddContract.Presenter) getPresenter()).startApConfig(deviceInfo, etSsid.getText().toString(), etPassword.getText().toString());

		}
	}

	public DeviceAddContract.Presenter createPresenter() {
		// Builds the presenter with a DeviceWifiModel and this activity passed twice, as the
		// second and third constructor arguments.
		return new ApConfigPresenter(new DeviceWifiModel(), this, this);
	}

	@Override
	public void initView(Bundle bundle) {
		setTitleText("");
		// Android reports "<unknown ssid>" when the current network name is not available, so it
		// is treated like an empty value and leaves the field blank.
		if (TextUtils.isEmpty(DeviceSessionConfig.currentSsid) ||
				"<unknown ssid>".equals(DeviceSessionConfig.currentSsid)) {
			etSsid.setText("");
		} else {
			etSsid.setText(DeviceSessionConfig.currentSsid);
		}
	}

	@Override
	public void initListener() {
		initTitlebarBack();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_device_add_ap_wifi_set;
	}

	@Override
	public void initData() {
		// The same DeviceAddInfo that the previous screen forwarded; showDeviceInfo may later fill
		// in its auth code through the object it receives.
		deviceInfo = getIntent().getParcelableExtra("result");
	}

	@Override
	public void dismissLoading() {
		Intent intent = new Intent();
		// Mode 2 ends the flow here with a success toast and never reaches
		// DeviceAddConfigActivity; the intent built above is used only in the else branch.
		if (UserSession.addMode == 2){
			backToMain();
			Toast.makeText(this, getString(R.string.key_wifi_reset_success), Toast.LENGTH_SHORT).show();
		}else {
			intent.setClass(this, DeviceAddConfigActivity.class);
			intent.putExtra("result", deviceInfo);
			startActivity(intent);
			// Finishing means Back from the config screen does not return to this form.
			finish();
		}
	}

	@Override
	public void showDeviceInfo(DeviceAddInfo info) {
		// onInput stores the entered code on the info object passed in and runs startApConfig
		// again with the current field text. If the presenter calls showDeviceInfo again, the
		// dialog appears again.
		DialogHelper.getInstance().showInputDialog(this, new DialogHelper.InputCallback() {
			@Override
			public void onInput(String str) {
				info.setAuthCode(str);
				((DeviceAddContract.Presenter) getPresenter()).startApConfig(info, etSsid.getText().toString(), etPassword.getText().toString());
			}

			@Override
			public void onCancel() {
				// Cancelling deletes the Device with this uid, both through delete() and from the
				// in-memory list; if no such device exists, nothing happens.
				Device device = DeviceManager.findDevice(info.getUid());
				if (device != null) {
					device.delete();
					DeviceManager.devices.remove(device);
				}
			}
		});
	}

	@Override
	public void showLoading(boolean show) {
		// The update is posted to the UI thread so that presenter callbacks arriving on another
		// thread can touch views; on the UI thread it runs immediately.
		runOnUiThread(() -> updateNetErrorView(show));
	}

	private void updateNetErrorView(boolean isFailure) {
		// true shows the error text and false only hides it, keeping its layout space (INVISIBLE
		// rather than GONE).
		tvNetError.setVisibility(isFailure ? View.VISIBLE : View.INVISIBLE);
		// The inherited no-argument showLoading() is called whatever the flag is.
		showLoading();
	}
}
