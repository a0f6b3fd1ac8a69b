/*
 * Shows the signed-in user's account details and offers logout, password change and nickname
 * change. On data load the LogoutPresenter receives the session's user info, and the showUsername,
 * showMobile and showEmail callbacks fill the text fields. Logout goes through a confirmation
 * dialog before the presenter is asked to log out, while the other two rows open their own
 * screens. The nickname is read straight from the session each time the screen resumes.
 */
package com.taltalia.qvfun.me.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.account.view.activity.AccountPasswordModifyActivity;
import com.taltalia.qvfun.me.contract.SettingContract;
import com.taltalia.qvfun.me.model.AlarmLogoutModel;
import com.taltalia.qvfun.me.presenter.LogoutPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.widget.TipDialog;
import com.taltalia.qvfun.share.view.FriendsNickModifyActivity;
import com.spcsmartiot.qvfun.R;

public class MeSettingActivity extends TitlebarBaseActivity implements SettingContract.SettingView {
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.ll_change_password)
    LinearLayout llChangePassword;
    @BindView(R.id.ll_nick)
    LinearLayout llNick;
    @BindView(R.id.tv_nick)
    TextView tvNick;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_setting;
    }

    @Override
    public void initView(Bundle state) {
        setTitleText(getString(R.string.key_device_manager_setting));
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The cast relies on buildPresenter returning a SettingPresenterContract.
     */
    @Override
    public void initData() {
        ((SettingContract.SettingPresenterContract) getPresenter()).showUserInfo(UserSession.getUserInfo());
    }

    @Override
    public void showUsername(String username) {
        tvUsername.setText(username);
    }

    @Override
    public void showMobile(String phone) {
        tvMobile.setText(phone);
    }

    @Override
    public void showEmail(String email) {
        // A null email is shown as an empty field instead of being passed to setText.
        if (email == null) {
            tvEmail.setText("");
        } else {
            tvEmail.setText(email);
        }
    }

    @OnClick({R.id.tv_logout, R.id.ll_change_password, R.id.ll_nick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.ll_change_password:
                Intent tempIntent = new Intent(this, AccountPasswordModifyActivity.class);
                startActivity(tempIntent);
                break;
            case R.id.ll_nick:
                // tempIntent was declared in the previous case, and switch cases share one scope,
                // so it is reassigned here instead of redeclared.
                tempIntent = new Intent(this,FriendsNickModifyActivity.class);
                startActivity(tempIntent);
                break;
            default:
                break;
        }
    }

    public SettingContract.SettingPresenterContract buildPresenter() {
        return new LogoutPresenter(new AlarmLogoutModel(), this);
    }

    public void showLogoutDialog() {
        // Declared final so that both button listeners can dismiss this same dialog instance.
        final TipDialog dialog = new TipDialog(this);
        dialog.setMessage(getResources().getString(R.string.ME_Logout));
        dialog.setCancelButton(getString(R.string.key_general_cancel), new TipDialog.CancelListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton(getString(R.string.key_general_ok), new TipDialog.ConfirmListener() {
            @Override
            public void onClick() {
                ((SettingContract.SettingPresenterContract) MeSettingActivity.this.getPresenter()).logout();
                // Logout is requested before the dialog is dismissed; the cancel button only
                // dismisses.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a nickname changed on the nickname screen appears when the user
        // comes back, provided the session was updated.
        tvNick.setText(UserSession.getUserInfo().getNickname());
    }

    @Override
    public void initListener() {}
}
