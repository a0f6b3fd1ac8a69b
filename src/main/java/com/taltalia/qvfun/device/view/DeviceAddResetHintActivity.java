/*
 * Shows how to reset the device and closes when the user taps the reset-succeeded button. A
 * presenter is created for the base class, but this screen makes no calls to it, and initData does
 * nothing.
 */
package com.taltalia.qvfun.device.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.contract.DeviceStubContract;
import com.taltalia.qvfun.device.model.DeviceStubModel;
import com.taltalia.qvfun.device.presenter.AddWayPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.spcsmartiot.qvfun.R;

public class DeviceAddResetHintActivity extends TitlebarBaseActivity implements DeviceStubContract.View {
    @BindView(R.id.bt_reset_success)
    Button btResetSuccess;

    @OnClick({R.id.bt_reset_success})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_reset_success:
                // When this screen was opened from DeviceAddResetActivity, which stays open,
                // finishing returns the user to its next button.
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_reset_hint;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Needed only to satisfy createPresenter; no presenter method is called from this screen.
     */
    public DeviceStubContract.Presenter newPresenter() {
        return new AddWayPresenter(new DeviceStubModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.key_add_device_reset));
    }

    @Override
    public void initListener() {
        initTitlebarBack();
    }

    @Override
    public void initData() {

    }
}
