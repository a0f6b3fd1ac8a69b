/*
 * Runs the last add-device step for the uid in the "result" extra. initData gives the uid to the
 * presenter and appends a provisional Device to DeviceManager.devices. The name row and the
 * time-zone row open other screens with request codes 1 and 0, and onActivityResult copies their
 * results back. Confirm sends the chosen time zone to the presenter. initData needs deviceInfo,
 * which initView sets, so initView must run first.
 */
package com.taltalia.qvfun.device.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.contract.DeviceModifyContract;
import com.taltalia.qvfun.device.model.DeviceAddModel;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.presenter.DevicePortPresenter;
import com.taltalia.qvfun.deviceManage.view.DeviceNameModifyActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.activity.TimezoneSelectActivity;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.util.FileUtils;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.spcsmartiot.qvfun.R;

/**
 * Final add step. It registers a provisional Device for the uid and lets the user rename it and
 * pick a time zone. The device is removed again on cancel, back or saveDevice().
 */
public class DeviceAddConfigActivity extends TitlebarBaseActivity implements DeviceModifyContract.View {
	@BindView(R.id.bt_confirm)
	Button btConfirm;
	@BindView(R.id.tv_device_name)
	TextView tvDeviceName;
	private DeviceAddInfo deviceInfo;
	@BindView(R.id.ll_time_zone_setting)
	LinearLayout llTimeZoneSetting;
	@BindView(R.id.tv_time_zone)
	TextView tvTimeZone;
	private Device device;
	/**
	 * Starts empty, then initView fills it with FileUtils.getGmtOffsetString() and the picker
	 * result may replace it.
	 */
	private String timeZone = "";



	@OnClick({R.id.bt_confirm, R.id.ll_device_name, R.id.ll_time_zone_setting})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_time_zone_setting:
				Intent intent1 = new Intent(this, TimezoneSelectActivity.class);
				intent1.putExtra("time_zone", timeZone);
				// Passes the current value so the picker can start from it; request code 0 is
				// handled in onActivityResult.
				startActivityForResult(intent1, 0);
				break;
			case R.id.ll_device_name: //更改设备名称
				Intent intent = new Intent(this, DeviceNameModifyActivity.class);
				// Looked up at click time so the rename screen gets the Device registered in initData();
				// the lookup gives null if none was added.
				device = DeviceManager.findDevice(deviceInfo.getUid());
				intent.putExtra("device", device);
				// Request code 1 is matched in onActivityResult, which copies the new name back.
				startActivityForResult(intent, 1);
				break;
			// Confirm sends only the time zone; a new name has already been written to the Device
			// object in onActivityResult.
			case R.id.bt_confirm:
				((DeviceModifyContract.Presenter) getPresenter()).setTimeZone(timeZone);
				break;
		}
	}

	public DeviceModifyContract.Presenter createPresenter() {
		return new DevicePortPresenter(new DeviceAddModel(), this);
	}

	@Override
	public void initListener() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_device_add_config;
	}

	@Override
	public void initView(Bundle bundle) {
		setTitleText(getString(R.string.key_add_device_set));
		// The back arrow is hidden, and the right button becomes cancel, which removes the
		// provisional device and goes to MainTabActivity.
		mTitlebar.getLeftImageButton().setVisibility(View.GONE);
		mTitlebar.getRightImageButton().setImageResource(R.drawable.publico_selector_btn_cancel);
		mTitlebar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeDeviceAndExit();
			}
		});
		timeZone = FileUtils.getGmtOffsetString();
		tvTimeZone.setText(timeZone);
		// initData reads this field, so it has to be set here.
		deviceInfo = getIntent().getParcelableExtra("result");
	}

	private void removeDeviceAndExit() {
		// The entry is removed only from the in-memory list, with no delete() call; when no device
		// has this uid, the method still navigates.
		Device device = DeviceManager.findDevice(deviceInfo.getUid());
		if (device != null) {
			DeviceManager.devices.remove(device);
		}
		// Opens the main tab screen and finishes this one.
		startActivity(new Intent(this, MainTabActivity.class));
		finish();
	}

	@Override
	public void initData() {
		//将新设备添加到设备列表
		String uid = deviceInfo.getUid();
		((DeviceModifyContract.Presenter) getPresenter()).setDeviceUid(uid);
		// The provisional entry uses the uid as its cid. Its name is the type, or "IOT10210" when
		// the type is null or empty.
		Device deviceTemp = new Device();
		deviceTemp.setCid(uid);
		String type = deviceInfo.getType();
		deviceTemp.setDeviceName(TextUtils.isEmpty(type) ? "IOT10210" : type);
		// Each call appends a new Device; findDevice then looks it up by the same uid.
		DeviceManager.devices.add(deviceTemp);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the name shown always follows the Device entry;
		// if no entry is found, the text stays as it is.
		Device dev = DeviceManager.findDevice(deviceInfo.getUid());
		if (dev != null) {
			tvDeviceName.setText(dev.getDeviceName());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen or one that returns no data leaves the time zone and name unchanged.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
				case 0:
					timeZone = data.getStringExtra("time_zone");
					tvTimeZone.setText(timeZone);
					break;
				case 1:
					Device deviceTemp = DeviceManager.findDevice(deviceInfo.getUid());
					// The new name is applied only while the provisional device is still in the
					// list.
					if (deviceTemp != null) {
						String deviceNameModify = data.getStringExtra("deviceNameModify");
						tvDeviceName.setText(deviceNameModify);
						// Writing the name into the list entry is what onResume and the rename
						// screen read later.
						deviceTemp.setDeviceName(deviceNameModify);
					}
					break;
				default:
					break;
			}

		}
	}


	@Override
	public void saveDevice() {
		// Ends the flow the same way as cancel: the provisional entry leaves the list and the main
		// screen opens.
		removeDeviceAndExit();
	}

	@Override
	public void onBackPressed() {
		// Back behaves like cancel; the entry is removed before the default back handling runs.
		removeDeviceAndExit();
		super.onBackPressed();
	}

}
