/*
 * Shows what one friend may do with a shared device: the allowed times and the permissions. It
 * lets the user edit either of these or cancel the share. initData reads the device, account id
 * and account from the launching intent and draws the summary. Tapping the time or permission row
 * opens the matching editor with the current device values. Values returned through
 * onActivityResult are written into the same device object and the summary is redrawn. Cancel
 * hands the account data and the device's cid to the CancelSharePresenter.
 */
package com.taltalia.qvfun.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.share.contract.CancelSharedDevicesContracts;
import com.taltalia.qvfun.share.presenter.CancelSharePresenter;
import com.spcsmartiot.qvfun.R;

public class FriendsSharedDeviceDetailActiviy extends TitlebarBaseActivity implements CancelSharedDevicesContracts.CancelSharedDevicesView {

    @BindView(R.id.rl_share_time)
    RelativeLayout rlShareTime;
    @BindView(R.id.rl_share_permission)
    RelativeLayout rlSharePermission;
    @BindView(R.id.iv_cancel)
    TextView ivCancel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_permission)
    TextView tvPermission;

    private String placeholder = "";

    /**
     * Set from the launching intent in initData and updated in place by onActivityResult. Every
     * click and refresh reads it, so the "device" extra must be present.
     */
    private Device device;
    private String accountId;
    private String account;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_shared_device_detial;
    }

    @Override
    public void initListener() {

    }


    public CancelSharePresenter createPresenter() {
        return new CancelSharePresenter(this, this);
    }

    @Override
    public void initView(Bundle bundle) {
        setTitlebar(getString(R.string.key_share_device_choose_friends), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        device = intent.getParcelableExtra("device");
        accountId = intent.getStringExtra("accountId");
        account = intent.getStringExtra("account");
        refreshShareInfo();
    }

    /**
     * One handler serves three views and branches on the clicked view's id. Each child intent is
     * built from the current device values, so an editor opens with any changes already returned
     * earlier on this screen.
     */
    @OnClick({R.id.rl_share_time, R.id.rl_share_permission, R.id.iv_cancel})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_share_time:
                intent.setClass(this, FriendsShareTimeActivity.class);
                intent.putExtra("deviceId", device.getCid());
                intent.putExtra("accountId", accountId);
                intent.putExtra("account", account);
                intent.putExtra("weekdays", device.getWeekdays());
                intent.putExtra("periods", device.getPeriods());
                // Request code 0 is used here and 1 for permissions below. onActivityResult does
                // not read these codes and goes by the result code instead.
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_share_permission:
                intent.setClass(this, FriendsSharePermissionActivity.class);
                intent.putExtra("deviceId", device.getCid());
                intent.putExtra("accountId", accountId);
                intent.putExtra("account", account);
                intent.putExtra("powers", device.getPowers());
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_cancel:
                ((CancelSharePresenter) getPresenter()).cancelShare(accountId, account, device.getCid());
                break;
        }
    }

    /**
     * Rebuilds both summary lines from device with the static formatters on
     * FriendsDeviceShareActivity. It runs on first load and after each returned result that has
     * data.
     */
    public void refreshShareInfo() {
        tvTime.setText(FriendsDeviceShareActivity.formatTime(this, device.getWeekdays(), device.getPeriods()));
        tvPermission.setText(FriendsDeviceShareActivity.formatPermission(this, device.getPowers()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data nothing changes and the summary is not redrawn.
        if (data == null) return;
        // Result code 2 carries weekdays and periods, and 3 carries permission. Any other code
        // leaves device unchanged but still falls through to the refresh.
        switch (resultCode) {
            // 更新分享时间
            case 2:
                String weekdays = data.getStringExtra("weekdays");
                String periods = data.getStringExtra("periods");
                device.setWeekdays(weekdays);
                device.setPeriods(periods);
                break;
            // 更新分享权限
            case 3:
                String permission = data.getStringExtra("permission");
                device.setPowers(permission);
                break;
        }
        refreshShareInfo();
    }
}
