/*
 * Shows the device hotspot's SSID and password, taken from the DeviceAddInfo in the "result"
 * extra, and a tip that includes the last four characters of the uid. The copy icon puts the
 * password on the clipboard. Next asks the presenter's showDeviceName with the AP name, and
 * saveDeviceName() carries the flow on. In addMode 2, initData also saves the phone's current SSID
 * in DeviceSessionConfig, where the next screen reads it.
 */
package com.taltalia.qvfun.device.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.contract.DeviceNameContract;
import com.taltalia.qvfun.device.model.DeviceDestroyModel;
import com.taltalia.qvfun.device.model.DeviceSessionConfig;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.presenter.WifiPresenter;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.util.WifiUtils;
import com.spcsmartiot.qvfun.R;

/**
 * Shows the device hotspot's SSID and password so the user can join it. The saveDeviceName() body then passes
 * the same DeviceAddInfo on to DeviceAddApWifiSetActivity.
 */
public class DeviceAddApWifiConActivity extends TitlebarBaseActivity implements DeviceNameContract.View{

	@BindView(R.id.tv_ssid)
	TextView tvSsid;
	@BindView(R.id.tv_password)
	TextView tvPassword;
	private DeviceAddInfo deviceInfo;

	@OnClick({R.id.bt_next, R.id.iv_copy})
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_copy:
				// The clipboard service can be null; in that case nothing is copied and no toast
				// is shown.
				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				if (clip != null) {
					clip.setPrimaryClip(ClipData.newPlainText("label", deviceInfo.getApPassword()));
					showToast(R.string.key_share_copy_success);
				}
				break;
			case R.id.bt_next:
				((DeviceNameContract.Presenter) getPresenter()).showDeviceName(deviceInfo.getApName());
				// The cast in the line above works only because createPresenter returns a
				// DeviceNameContract.Presenter.
				break;
		}
	}
	@BindView(R.id.bt_next)
	Button btNext;
	@BindView(R.id.tv_tips)
	TextView tvTips;

	public DeviceNameContract.Presenter createPresenter() {
		// Pairs WifiPresenter with a DeviceDestroyModel and this activity as its view, so the
		// presenter's callbacks land in saveDeviceName().
		return new WifiPresenter(new DeviceDestroyModel(), this);
	}

	@Override
	public void initView(Bundle bundle) {
		setTitleText("");
	}

	@Override
	public void initListener() {
		initTitlebarBack();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_device_add_ap_wifi_con;
	}

	@Override
	public void initData() {
		// The "result" extra must be present, and its uid must be non-null, because the next lines
		// dereference both.
		deviceInfo = getIntent().getParcelableExtra("result");
		tvSsid.setText(deviceInfo.getApName());
		tvPassword.setText(deviceInfo.getApPassword());
		String uid = deviceInfo.getUid();
		// Keeps the last four characters: for a uid of length 10, substring(6) gives characters 6
		// to 9. A uid shorter than four characters makes substring throw.
		String suffix = uid.substring(uid.length() - 4);
		// The suffix fills the format argument of the key_add_device_connect_wifi string.
		String tips = String.format(getString(R.string.key_add_device_connect_wifi), suffix);
		tvTips.setText(tips);

		// The SSID is captured only in mode 2; DeviceAddApWifiSetActivity.initView reads
		// DeviceSessionConfig.currentSsid to prefill its SSID field, and in other modes the stored
		// value is left unchanged.
		if (UserSession.addMode == 2){
			DeviceSessionConfig.currentSsid = WifiUtils.getCurrentSsid();
		}
	}

	@Override
	public void saveDeviceName() {
		Intent intent = new Intent(this, DeviceAddApWifiSetActivity.class);
		// Passes the same object under the same "result" key that
		// DeviceAddApWifiSetActivity.initData reads.
		intent.putExtra("result", deviceInfo);
		startActivity(intent);
	}

}
