/*
 * Lets the user change a device's verification code by entering the current code, a new one and a
 * repeat. The confirm button sends the account id and all three texts to a
 * DevicePasswordPresenter, which initData binds to the cached device. The presenter reports back
 * through showRegisterSuccess, which shows a toast and closes the screen, and through
 * setSubmitEnabled, which here only changes the input hints.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.common.utils.ToastUtils;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.deviceManage.contract.DeviceRegisterContract;
import com.taltalia.qvfun.deviceManage.model.DeviceAuthCodeModel;
import com.taltalia.qvfun.deviceManage.presenter.DevicePasswordPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.widget.PasswordEditText;
import com.spcsmartiot.qvfun.R;

public class DeviceVerificationCodeModifyActivity extends TitlebarBaseActivity implements DeviceRegisterContract.DeviceRegisterView {
    @BindView(R.id.et_current_verification_code)
    PasswordEditText etCurrentVerificationCode;
    @BindView(R.id.et_new_verification_code)
    PasswordEditText etNewVerificationCode;
    @BindView(R.id.et_repeat_verification_code)
    PasswordEditText etRepeatVerificationCode;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    /**
     * Cached instance found in initData; a missing "device" extra makes the lookup there throw.
     */
    private Device device;

    @OnClick({R.id.bt_confirm})
    public void onClick(View v) {
        // Texts are passed as typed. Nothing here checks for empty fields or for the new and
        // repeat codes matching.
        if (v.getId() == R.id.bt_confirm) {
            ((DeviceRegisterContract.DeviceRegisterPresenter) getPresenter()).submitRegister(SDKVariates.ACCOUNT_ID,etCurrentVerificationCode.getText().toString()
                    ,etNewVerificationCode.getText().toString(),etRepeatVerificationCode.getText().toString());
        }
    }

    @Override
    public DeviceRegisterContract.DeviceRegisterPresenter createPresenter() {
        return new DevicePasswordPresenter(new DeviceAuthCodeModel(),this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_verification_code_modify;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.key_device_manager_modify_pwd));
    }

    @Override
    public void initData() {
        device = getIntent().getParcelableExtra("device");
        // use the cached instance of the device passed in the intent
        device = DeviceManager.findDevice(device.getCid());
        ((DeviceRegisterContract.DeviceRegisterPresenter) getPresenter()).bindDevice(device);
    }

    @Override
    public void showRegisterSuccess() {
        ToastUtils.show(getString(R.string.key_me_modify_success));
        // The screen closes only on success; on any other outcome the fields keep their input.
        finish();
    }

    @Override
    public void setSubmitEnabled(boolean status) {
        // Only the hints change, and the button is not touched. true puts the pwd_num hint on all
        // three fields and false puts old_pwd_num on all three. The third line's negated condition
        // gives the same result.
        etCurrentVerificationCode.setHint(status?R.string.key_device_manager_pwd_num:R.string.key_device_manager_old_pwd_num);
        etNewVerificationCode.setHint(status?R.string.key_device_manager_pwd_num:R.string.key_device_manager_old_pwd_num);
        etRepeatVerificationCode.setHint(!status?R.string.key_device_manager_old_pwd_num:R.string.key_device_manager_pwd_num);
    }


}
