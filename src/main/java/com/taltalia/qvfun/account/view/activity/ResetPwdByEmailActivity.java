/*
 * Screen for requesting a password reset by email. It inflates its layout and builds a
 * `ForgetPasswordEmailPresenter` with itself as the view. Its titlebar back button finishes the
 * activity. A tap on the send button asks the presenter to send the reset email, and `getEmail`
 * exposes the typed address through the contract.
 */
package com.taltalia.qvfun.account.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.qvfun.account.contract.ResetPasswordContract;
import com.taltalia.qvfun.account.presenter.ForgetPasswordEmailPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.spcsmartiot.qvfun.R;

public class ResetPwdByEmailActivity extends TitlebarBaseActivity implements ResetPasswordContract.View {

  @BindView(R.id.et_account)
  EditText etAccount;
  @BindView(R.id.bt_send_email)
  Button btSendEmail;

  @Override
  public int getLayoutId() {
    return R.layout.activity_reset_pwd;
  }

  @Override
  public ForgetPasswordEmailPresenter createPresenter() {
    return new ForgetPasswordEmailPresenter(this);
  }

  @Override
  public void initView(Bundle bundle) {
    setTitlebar(getString(R.string.key_login_reset_password), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void initListener() {

  }

  @Override
  public void initData() {

  }

  @Override
  public String getEmail() {
    // Returns the raw field text with no trimming or validation. A blank field gives an empty
    // string.
    return etAccount.getText().toString();
  }

  /**
   * The generated binding wires this method with a debounced listener and ignores the clicked
   * view.
   */
  @OnClick(R.id.bt_send_email)
  public void onViewClicked() {
    ((ForgetPasswordEmailPresenter) getPresenter()).sendResetEmail();
  }

}
