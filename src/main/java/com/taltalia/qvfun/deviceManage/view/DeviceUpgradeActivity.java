/*
 * Shows a device's current and latest firmware versions and drives a firmware upgrade through a
 * DeviceUpgradePresenter. initData resolves the cached device and binds it to the presenter. The
 * upgrade button asks for confirmation, then keeps the screen on and calls onConfirm. The
 * presenter reports back through showProgress, which opens a percentage dialog on its first call,
 * and through showSuccess, showFailure and dismiss. showFailure and dismiss both close that dialog
 * and clear the keep-screen-on flag before showing their own message.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.qvfun.deviceManage.contract.DeviceOperateContract;
import com.taltalia.qvfun.deviceManage.model.DeviceUpgradeModel;
import com.taltalia.qvfun.deviceManage.presenter.DeviceUpgradePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.widget.ConfirmDialog;
import com.taltalia.qvfun.publico.widget.PercentProgressDialog;
import com.spcsmartiot.qvfun.R;

public class DeviceUpgradeActivity extends TitlebarBaseActivity implements DeviceOperateContract.DeviceOperateView {

    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.tv_latest_version)
    TextView tvLatestVersion;
    @BindView(R.id.bt_upgrade)
    Button btUpgrade;
    private Device device;

    /**
     * Built once in initView; showProgress opens it on demand, and showFailure and dismiss close
     * it.
     */
    private PercentProgressDialog progressDialog;

    @OnClick({R.id.bt_upgrade})
    public void onClick(View v) {
        if (v.getId() == R.id.bt_upgrade) {
            showUpgradeConfirm();
        }
    }

    @Override
    public DeviceOperateContract.DeviceOperatePresenter createPresenter() {
        return new DeviceUpgradePresenter(new DeviceUpgradeModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_upgrade;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.key_device_manager_version));
        progressDialog = new PercentProgressDialog(this);
        // Made non-cancelable with a maximum of 100, so the value passed to showProgress is read
        // as a percentage.
        progressDialog
                .cancelable(false)
                .maxProgress(100)
                .message(getString(R.string.K2691_upgradeProgress) + "...");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        device = getIntent().getParcelableExtra("device");
        // use the cached instance of the device passed in the intent
        device = DeviceManager.findDevice(device.getCid());
        ((DeviceOperateContract.DeviceOperatePresenter) getPresenter()).bindDevice(device);
        // Only the current version is shown at start; the latest version appears once showSuccess
        // runs. A null version leaves the layout's default text.
        if (device.getCurrentVersion() != null) {
            tvCurrentVersion.setText(device.getCurrentVersion());
        }
    }

    @Override
    public void showSuccess() {
        // Reads the versions straight from the bound device, so the presenter has to update that
        // shared instance before calling this.
        if (device.getCurrentVersion() != null) {
            tvCurrentVersion.setText(device.getCurrentVersion());
        }
        if (device.getLatestVersion() != null) {
            tvLatestVersion.setText(device.getLatestVersion());
        }
    }

    /**
     * The keep-screen-on flag is added only on yes, and only showFailure or dismiss clear it
     * again.
     */
    public void showUpgradeConfirm() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(getString(R.string.K2687_upgradeInfo));
        confirmDialog.setPositiveButton(getString(R.string.yes), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
                // keep the screen on while the upgrade runs
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                ((DeviceOperateContract.DeviceOperatePresenter) getPresenter()).onConfirm();
            }
        });
        confirmDialog.setNegativeButton(getString(R.string.no), new ConfirmDialog.CancelListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void showFailure() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(getString(R.string.K2688_upgradeSuccess_1));
        // The dialog cannot be closed by touching outside it. Pressing yes is the only way out,
        // and it also finishes the activity.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setPositiveButton(getString(R.string.yes), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
                getActivity().finish();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void dismiss() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // Unlike showFailure, confirming this message leaves the activity open, so the upgrade
        // button stays usable.
        confirmDialog.setMessage(getString(R.string.K2690_upgradeFailed));
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setPositiveButton(getString(R.string.yes), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void showProgress(int progress) {
        // The first progress report shows the dialog; later reports only move the bar.
        if (!progressDialog.isShowing()) progressDialog.show();
        progressDialog.setProgress(progress);
    }
}
