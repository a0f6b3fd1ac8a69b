/*
 * Account registration screen. It collects username, email, password and confirmation, and on a
 * button press passes all four as strings to a `RegisterPresenter` backed by a new
 * `RegisterModel`. When registration succeeds, it saves the email as the stored username with
 * login type "userName". It then opens `LoginActivity` carrying the same values as extras and
 * finishes itself.
 */
package com.taltalia.qvfun.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.qvfun.account.contract.RegisterContract;
import com.taltalia.qvfun.account.model.RegisterModel;
import com.taltalia.qvfun.account.presenter.RegisterPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.spcsmartiot.qvfun.R;

public class SignInByEmailActivity extends TitlebarBaseActivity implements RegisterContract.View {

  @BindView(R.id.et_sign_in_username)
  EditText etUsername;
  @BindView(R.id.et_sign_in_email)
  EditText etEmail;
  @BindView(R.id.et_sign_in_password)
  EditText etPassword;
  @BindView(R.id.et_sign_in_confirm_password)
  EditText etConfirmPassword;
  @BindView(R.id.bt_sign_in_sign)
  Button btSignIn;
  @BindView(R.id.iv_icon)
  ImageView ivIcon;

  @Override
  public int getLayoutId() {
    return R.layout.activity_sign_in;
  }

  @Override
  public RegisterContract.Presenter createPresenter() {
    return new RegisterPresenter(new RegisterModel(), this);
  }

  @Override
  public void initView(Bundle bundle) {
    setTitlebar("", -1);
    // The titlebar gets a white background, and the soft keyboard starts hidden rather than
    // opening on the first field.
    mTitlebar.setBackgroundColor(getResources().getColor(R.color.white));
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

  @Override
  public void initListener() {

  }

  @Override
  public void initData() {

  }

  @OnClick(R.id.bt_sign_in_sign)
  public void onCLick(View view) {
    // Only `bt_sign_in_sign` is bound to this handler, so the switch has a single case.
    switch (view.getId()) {
      case R.id.bt_sign_in_sign:
        ((RegisterContract.Presenter) getPresenter()).submitRegister(etUsername.getText().toString(),
            etEmail.getText().toString(), etPassword.getText().toString(),
            etConfirmPassword.getText().toString());
        break;
    }
  }

  @Override
  public void onRegisterSuccess() {
    // The email field, not the username field, is what gets saved as the username and passed to
    // the login screen.
    String name = etEmail.getText().toString();
    AppConfig.getInstance().setUsername(name);
    AppConfig.getInstance().setLoginType("userName");
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra("loginType", "userName");
    intent.putExtra("userName", name);
    startActivity(intent);
    // Finishing removes this screen, so back from the login screen does not return to
    // registration.
    finish();
  }

}
