/*
 * Shows the app's version details on the About screen and hides a log-export action behind a tap
 * sequence. On data load the activity asks its VersionPresenter for the version, and showVersion
 * and showVersionTime are the view callbacks that write those values into their text fields. Taps
 * are tracked in clickCount. When the count holds the target value, tapping the app name opens a
 * confirmation dialog, and its yes button asks the presenter to export the log.
 */
package com.taltalia.qvfun.me.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.me.contract.AboutContract;
import com.taltalia.qvfun.me.model.VersionModel;
import com.taltalia.qvfun.me.presenter.VersionPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.spcsmartiot.qvfun.R;

public class MeAboutActivity extends TitlebarBaseActivity implements AboutContract.AboutView {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_version_time)
    TextView tvVersionTime;

    /**
     * Icon taps subtract one, version-text taps multiply by three, and app-name taps check the
     * value and reset it; the count starts at zero.
     */
    private int clickCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_about;
    }

    @Override
    public void initView(Bundle state) {
        setTitleText(getString(R.string.key_me_about));
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Casts the presenter built by createPresenter, so buildPresenter must keep returning this
     * contract type or the cast fails at runtime.
     */
    @Override
    public void initData() {
        ((AboutContract.VersionPresenterContract) getPresenter()).showVersion();
    }

    @Override
    public void showVersion(String version) {
        tvVersion.setText(version);
    }

    @Override
    public void showVersionTime(String versionTime) {
        tvVersionTime.setText(versionTime);
    }

    // Hidden tap sequence on the icon and version texts unlocks sending the log
    @OnClick({R.id.btnWeb, R.id.iv_icon, R.id.tv_app_name, R.id.tv_version, R.id.tv_version_time, R.id.tv_version_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnWeb:
                openActivity(MePolicyActivityActivity.class);
                break;
            case R.id.iv_icon:
                clickCount--;
                break;
            case R.id.tv_app_name:
                // Worked case: two icon taps give -2, then two version taps give -6 and -18, so
                // the next app-name tap opens the dialog; six icon taps followed by one version
                // tap also reach -18.
                if(clickCount == -18){
                    Logger.log("send Log");
                    showSendLogDialog();
                }
                // Every app-name tap resets the count, whether or not the dialog opened, so a
                // failed attempt starts over.
                clickCount = 0;
                break;

            case R.id.tv_version:
            case R.id.tv_version_hint:
            case R.id.tv_version_time:
                // Tripling zero leaves zero, so version taps matter only after at least one icon
                // tap.
                clickCount *= 3;
                break;

            default:
                clickCount = 0;
                break;
        }
    }

    public AboutContract.VersionPresenterContract buildPresenter() {
        return new VersionPresenter(new VersionModel(),this);
    }

    public void showSendLogDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to send log to mailbox?");
        builder.setNegativeButton("no", null);
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((AboutContract.VersionPresenterContract) MeAboutActivity.this.getPresenter()).exportLog();
            }
        });
        builder.show();
    }

    @Override
    public void startShareIntent(Intent intent) {
        // Wraps the intent in a system chooser with an empty title, using request code 4.
        startActivityForResult(Intent.createChooser(intent, ""),4);
    }

    @Override
    public void initListener() {}
}
