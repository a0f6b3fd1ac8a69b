/*
 * Lets the user change the account password from three password fields and a confirm button.
 * createPresenter hands back the presenter from providePresenter, which is built with a
 * PasswordModifyModel and this activity as its view. A tap on confirm passes the three texts to
 * that presenter. onPasswordChanged, the contract callback, shows a success toast and closes the
 * screen.
 */
package com.taltalia.qvfun.account.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.account.contract.PasswordModifyContract;
import com.taltalia.qvfun.account.model.PasswordModifyModel;
import com.taltalia.qvfun.account.presenter.ModifyPasswordPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.widget.PasswordEditText;
import com.spcsmartiot.qvfun.R;

/**
 * 修改密码
 */

public class AccountPasswordModifyActivity extends TitlebarBaseActivity implements PasswordModifyContract.View {
    @BindView(R.id.et_current_password)
    PasswordEditText etCurrentPassword;
    @BindView(R.id.et_new_password)
    PasswordEditText etNewPassword;
    @BindView(R.id.et_repeat_password)
    PasswordEditText etRepeatPassword;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    @Override
    public BasePresenter createPresenter() {
        return providePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_password_modify;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.key_me_change_password));
    }

    @Override
    public void onPasswordChanged() {
        showToast(R.string.key_me_modify_success);
        finish();
    }

    /**
     * The object built here is what getPresenter returns later, so the cast to
     * PasswordModifyContract.Presenter in onClick holds.
     */
    public PasswordModifyContract.Presenter providePresenter() {
        return new ModifyPasswordPresenter(new PasswordModifyModel(), this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.bt_confirm})
    public void onClick(View view) {
        // Nothing is checked here: empty or mismatched entries go to the presenter exactly as
        // typed, untrimmed.
        if (view.getId() == R.id.bt_confirm) {
            ((PasswordModifyContract.Presenter)getPresenter())
                    .changePassword(etCurrentPassword.getText().toString(),
                            etNewPassword.getText().toString(), etRepeatPassword.getText().toString());
        }
    }
}
