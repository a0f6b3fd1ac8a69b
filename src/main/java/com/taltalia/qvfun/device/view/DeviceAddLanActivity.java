/*
 * The LAN add step. It reads the DeviceAddInfo from the "result" extra, and Next passes it to
 * AddDevicePresenter.showDeviceInfo. submitDevice() forwards the same object to
 * DeviceAddConfigActivity and finishes this screen, so Back from there does not return here.
 */
package com.taltalia.qvfun.device.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.contract.DeviceInfoContract;
import com.taltalia.qvfun.device.model.DeviceEditModel;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.presenter.AddDevicePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.spcsmartiot.qvfun.R;

/**
 * LAN add path. Next hands deviceInfo to the presenter; the submitDevice() body continues to
 * DeviceAddConfigActivity.
 */
public class DeviceAddLanActivity extends TitlebarBaseActivity implements DeviceInfoContract.View {

	@BindView(R.id.bt_device_add_lan_next)
	Button btNext;
	private DeviceAddInfo deviceInfo;


	@OnClick(R.id.bt_device_add_lan_next)
	public void onCLick(View v) {
		// The switch has a single case, matching the only id this handler is bound to.
		switch (v.getId()){
			case R.id.bt_device_add_lan_next:
				((DeviceInfoContract.Presenter) getPresenter()).showDeviceInfo(deviceInfo);
				break;
		}
	}

	public DeviceInfoContract.Presenter createPresenter() {
		// The cast in onCLick relies on this returning a DeviceInfoContract.Presenter built with a
		// DeviceEditModel.
		return new AddDevicePresenter(new DeviceEditModel(), this);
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
		return R.layout.activity_device_add_lan;
	}

	@Override
	public void initData() {
		// The object is stored as is and handed to the presenter and the next screen; this
		// activity does not read its fields.
		deviceInfo = getIntent().getParcelableExtra("result");
	}

	@Override
	public void submitDevice() {
		Intent intent = new Intent(this, DeviceAddConfigActivity.class);
		intent.putExtra("result", deviceInfo);
		startActivity(intent);
		// Finishing here removes this screen from the back stack.
		finish();
	}

}
