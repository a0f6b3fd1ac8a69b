/*
 * Edits a device's display name. initData fills the text field from the Device held by
 * DeviceManager. The titlebar's right button hands the device's cid to the presenter, while the
 * typed name is exposed through getInputName. initListener installs a special-character filter on
 * the field, and the clear icon empties it.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.deviceManage.contract.DeviceNameContract;
import com.taltalia.qvfun.deviceManage.presenter.DeviceNamePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.util.InputValidator;
import com.spcsmartiot.qvfun.R;

public class DeviceNameModifyActivity extends TitlebarBaseActivity implements DeviceNameContract.DeviceNameView {

    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.et_device_name)
    EditText etDeviceName;
    private Device device;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public DeviceNamePresenter newPresenter() {
        return new DeviceNamePresenter(this, this);
    }

    @Override
    public void initView(Bundle bundle) {
        setTitlebar(getString(R.string.key_device_manager_modify_name), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed on both the back path and the save path before anything
                // else runs.
                hideSoftInput();
                finish();
            }
        });
        setRightButton(R.drawable.device_manager_selector_modify_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                ((DeviceNamePresenter) getPresenter()).modifyDeviceName(device.getCid());
            }
        });
    }

    @Override
    public void initListener() {
        InputValidator.setSpecialCharFilter(etDeviceName);
    }

    @Override
    public void initData() {
        // The parcelled Device is used only for its cid; the instance held by DeviceManager then
        // replaces it, so the field starts from the manager's current name.
        device = getIntent().getParcelableExtra("device");
        device = DeviceManager.findDevice(device.getCid());
        etDeviceName.setText(device.getDeviceName());
    }

    @Override
    public String getInputName() {
        // Returns the field text as typed, after the special-character filter installed in
        // initListener has applied.
        return etDeviceName.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_name_modify;
    }

    @OnClick(R.id.iv_clear)
    public void onViewClicked() {
        etDeviceName.setText("");
    }
}
