/*
 * Shows and edits which share permissions a device grants: preview, playback and alarm, identified
 * by the codes "1", "3" and "4". initData reads the device and account extras, defaults an empty
 * powers string to "1" and passes it to the presenter. The presenter calls back showPermissions to
 * set the check marks. Tapping a row flips its check mark and reports the code to the presenter as
 * added or removed. The title bar's right button then hands off to one of three presenter calls,
 * chosen by the upload flag and whether account details were supplied.
 */
package com.taltalia.qvfun.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.share.contract.SharePermissionContracts;
import com.taltalia.qvfun.share.presenter.DevicePermissionPresenter;
import com.spcsmartiot.qvfun.R;

public class FriendsSharePermissionActivity extends TitlebarBaseActivity implements SharePermissionContracts.SharePermissionView {
    @BindView(R.id.iv_selected_pre)
    ImageView ivSelectedPre;
    @BindView(R.id.rl_preview)
    RelativeLayout rlPreview;
    @BindView(R.id.iv_selected_ply)
    ImageView ivSelectedPly;
    @BindView(R.id.rl_playback)
    RelativeLayout rlPlayback;
    @BindView(R.id.iv_selected_alr)
    ImageView ivSelectedAlr;
    @BindView(R.id.rl_alarm)
    RelativeLayout rlAlarm;
    /**
     * Start as empty strings, but initData overwrites them with getStringExtra results, which are
     * null for absent extras; the later checks use TextUtils.isEmpty, which treats null and ""
     * alike.
     */
    private String deviceId = "", accountId = "", account = "", powers = "";

    /**
     * True unless the caller passes upload=false, which sends the right button to
     * finishWithPermission instead of a modify request.
     */
    private boolean upload = true;

    @Override
    public BasePresenter createPresenter() {
        return newSharePermissionPresenter();
    }

    public DevicePermissionPresenter newSharePermissionPresenter() {
        return new DevicePermissionPresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_permission;
    }

    @Override
    public void initView(Bundle savedInstance) {
        setTitlebar(getString(R.string.key_share_device_video_preview), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightButton(R.drawable.device_manager_selector_modify_name, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (upload) {
                    // An accountId or account alone is enough to choose the per-friend modify;
                    // only when both are empty is the device-level permission modified.
                    if (!TextUtils.isEmpty(accountId) || !TextUtils.isEmpty(account)) {
                        //修改
                        ((DevicePermissionPresenter) getPresenter()).modifySharePermission(accountId, account, deviceId);
                    } else {
                        ((DevicePermissionPresenter) getPresenter()).modifyDevicePermission(deviceId);
                    }
                } else {
                    ((DevicePermissionPresenter) getPresenter()).finishWithPermission(deviceId);
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        accountId = intent.getStringExtra("accountId");
        account = intent.getStringExtra("account");
        powers = intent.getStringExtra("powers");
        // Defaults to true when the extra is missing, matching the field's initial value.
        upload = intent.getBooleanExtra("upload", true);
        // A missing or empty powers string is treated as preview only, so the preview row starts
        // checked.
        if (TextUtils.isEmpty(powers))
            powers = "1";

        ((DevicePermissionPresenter) getPresenter()).selectPermissions(powers);
    }

    // Shows a check mark for each permission code contained in powers
    @Override
    public void showPermissions() {
        // A plain substring test, e.g. powers "1,4" shows the preview and alarm marks and hides
        // the playback mark.
        if (powers.contains("1")) {
            ivSelectedPre.setVisibility(View.VISIBLE);
        } else {
            ivSelectedPre.setVisibility(View.GONE);
        }
        if (powers.contains("3")) {
            ivSelectedPly.setVisibility(View.VISIBLE);
        } else {
            ivSelectedPly.setVisibility(View.GONE);
        }
        if (powers.contains("4")) {
            ivSelectedAlr.setVisibility(View.VISIBLE);
        } else {
            ivSelectedAlr.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.rl_playback, R.id.rl_alarm, R.id.rl_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_playback:
                // The check mark's visibility serves as the selection state; isShown also requires
                // every ancestor to be visible, so a hidden row counts as unselected and a tap
                // re-adds its code.
                if (ivSelectedPly.isShown()) {
                    ivSelectedPly.setVisibility(View.GONE);
                    ((DevicePermissionPresenter) getPresenter()).removePermission("3");
                } else {
                    ivSelectedPly.setVisibility(View.VISIBLE);
                    ((DevicePermissionPresenter) getPresenter()).addPermission("3");
                }
                break;
            case R.id.rl_alarm:
                if (ivSelectedAlr.isShown()) {
                    ivSelectedAlr.setVisibility(View.GONE);
                    ((DevicePermissionPresenter) getPresenter()).removePermission("4");
                } else {
                    ivSelectedAlr.setVisibility(View.VISIBLE);
                    ((DevicePermissionPresenter) getPresenter()).addPermission("4");
                }
                break;
            case R.id.rl_preview:
                if (ivSelectedPre.isShown()) {
                    ivSelectedPre.setVisibility(View.GONE);
                    ((DevicePermissionPresenter) getPresenter()).removePermission("1");
                } else {
                    ivSelectedPre.setVisibility(View.VISIBLE);
                    ((DevicePermissionPresenter) getPresenter()).addPermission("1");
                }
                break;
        }
    }
}
