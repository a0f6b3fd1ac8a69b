/*
 * Shows how much of a device's memory card is used and lets the user ask for the card to be
 * formatted. initData looks up the cached device, binds it to the SdCardFormatPresenter made in
 * createPresenter, and calls refresh. The presenter answers through showDeviceInfo with used and
 * total sizes, or through showError with a message. Tapping the format row opens a yes/no dialog,
 * and yes calls the presenter's onLoaded. Any loading dialog the base class shows is made
 * non-cancelable here.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.qvfun.deviceManage.contract.DeviceStatusContract;
import com.taltalia.qvfun.deviceManage.model.DeviceStorageModel;
import com.taltalia.qvfun.deviceManage.presenter.SdCardFormatPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.spcsmartiot.qvfun.R;

public class DeviceTfCardConfigActivity extends TitlebarBaseActivity implements DeviceStatusContract.DeviceStatusView {
    @BindView(R.id.tv_used_state)
    TextView tvUsedState;
    @BindView(R.id.pb_used_state)
    ProgressBar pbUsedState;
    @BindView(R.id.ll_format)
    LinearLayout llFormat;
    @BindView(R.id.iv_sd_error)
    ImageView ivSdError;
    /**
     * Cached device found in initData; it is the instance the presenter is bound to.
     */
    private Device device;

    @OnClick({R.id.ll_format})
    public void onClick(View v) {
        if (v.getId() == R.id.ll_format) {
            showFormatConfirm();
        }
    }

    @Override
    public DeviceStatusContract.DeviceStatusPresenter createPresenter() {
        return new SdCardFormatPresenter(new DeviceStorageModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_tf_card_config;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.key_device_manager_sd_card));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // getParcelableExtra returns null when the "device" extra is absent, and the getCid call
        // below then throws.
        device = getIntent().getParcelableExtra("device");
        // use the cached instance of the device passed in the intent
        device = DeviceManager.findDevice(device.getCid());
        ((DeviceStatusContract.DeviceStatusPresenter) getPresenter()).bindDevice(device);
        ((DeviceStatusContract.DeviceStatusPresenter) getPresenter()).refresh();
    }

    @Override
    public void showDeviceInfo(String used, String total) {
        // Sizes arrive as text such as "3.5GB". The suffix is stripped and the rest is parsed, so
        // any other unit or format throws NumberFormatException.
        Double used1 = Double.valueOf(used.replace("GB", ""));
        Double total1 = Double.valueOf(total.replace("GB", ""));

        pbUsedState.setVisibility(View.VISIBLE);
        // The bar counts whole units only. With used "3.5GB" and total "14.8GB", max becomes 14
        // and progress becomes 3, because intValue truncates. A total under 1 gives a max of 0.
        pbUsedState.setMax(total1.intValue());
        pbUsedState.setProgress(used1.intValue());
        // Sizes are right-aligned, while messages in showError are left-aligned, so the gravity is
        // set on every call.
        tvUsedState.setGravity(Gravity.END);
        tvUsedState.setText(used + "/" + total);
        ivSdError.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        pbUsedState.setVisibility(View.GONE);
        tvUsedState.setGravity(Gravity.START);
        tvUsedState.setText(msg);
        String errorString1 = getString(R.string.key_device_manager_no_sd_card);
        String errorString2 = getString(R.string.key_device_manager_format_sd_not_format);
        String errorString3 = getString(R.string.key_device_manager_format_sd_card_error);
        // Only the three card-state messages (no card, not formatted, card error) show the error
        // icon; every other message hides it.
        if (msg.equals(errorString1) || msg.equals(errorString2) || msg.equals(errorString3)) {
            ivSdError.setVisibility(View.VISIBLE);
        } else {
            ivSdError.setVisibility(View.GONE);
        }
    }

    private void showFormatConfirm() {
        // No only closes the dialog. Yes hands the format step to the presenter without any
        // further check here.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.key_device_manager_format_sd_card) + "?")
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((DeviceStatusContract.DeviceStatusPresenter) getPresenter()).onLoaded();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
        // Runs after super, because the loadingDialog field must already exist for this call to
        // work.
        loadingDialog.setCancelable(false);
    }
}
