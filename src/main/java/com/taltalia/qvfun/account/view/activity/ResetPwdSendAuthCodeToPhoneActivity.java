/*
 * Phone-based password reset. The user picks a country code, enters a number, requests a
 * verification code, then enters the code and a new password twice. The shared `CountDownManager`
 * singleton drives the send button: its tick listener relabels and locks the button, and
 * `initData` resumes a countdown that still has time left. A single text watcher enables next only
 * while all four inputs are non-empty. Next builds a `QvUser` from country code plus number and
 * hands it to the presenter. `initView` must run before `initListener` and `initData`, which both
 * dereference `countDownManager`.
 */
package com.taltalia.qvfun.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.qvfun.account.contract.ForgetPasswordContract;
import com.taltalia.qvfun.account.presenter.ResetPasswordPhonePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.util.CountDownManager;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.spcsmartiot.qvfun.R;

public class ResetPwdSendAuthCodeToPhoneActivity extends TitlebarBaseActivity implements ForgetPasswordContract.View {

  @BindView(R.id.tv_country)
  TextView tvCountry;
  @BindView(R.id.et_phone_number)
  EditText etPhoneNumber;
  @BindView(R.id.bt_send)
  Button btSend;
  @BindView(R.id.et_auth_code)
  EditText etAuthCode;
  @BindView(R.id.et_password)
  EditText etPassword;
  @BindView(R.id.et_confirm_pwd)
  EditText etConfirmPwd;
  @BindView(R.id.bt_next)
  Button btNext;

  /**
   * Rebuilt on every next click; no earlier instance is reused.
   */
  private QvUser user;
  private CountDownManager countDownManager;

  @Override
  public int getLayoutId() {
    return R.layout.activity_sign_in_by_phone_number;
  }

  @Override
  public ForgetPasswordContract.Presenter createPresenter() {
    return new ResetPasswordPhonePresenter(this){};
  }

  @Override
  public void initView(Bundle bundle) {
    setTitlebar(getString(R.string.key_login_reset_password), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // A singleton, so countdown state outlives this activity and is seen again when the screen
    // reopens.
    countDownManager = CountDownManager.getInstance();
  }

  @Override
  public void initListener() {
    // One watcher serves all four fields because its check reads every field, whichever one
    // changed.
    AuthCodeTextWatcher authCodeTextWatcher = new AuthCodeTextWatcher();
    etPhoneNumber.addTextChangedListener(authCodeTextWatcher);
    etAuthCode.addTextChangedListener(authCodeTextWatcher);
    etPassword.addTextChangedListener(authCodeTextWatcher);
    etConfirmPwd.addTextChangedListener(authCodeTextWatcher);

    countDownManager.setOnResetPwdCountDownTimeListener(new CountDownManager.OnTickListener() {
      @Override
      public void onTick(int left) {
        // `btSend` is null once the bindings are cleared, so a tick arriving then is ignored.
        if (btSend != null) {
          // Zero ends the countdown: the label and clickability are restored. Any other value is
          // shown as the label, e.g. `left` = 42 shows "42".
          if (left == 0) {
            btSend.setClickable(true);
            btSend.setText(getString(R.string.key_login_get_verification_code));
          } else {
            btSend.setClickable(false);
            btSend.setText(left + "");
          }
        }
      }
    });
  }

  @Override
  public void initData() {
    // Next starts disabled and stays so until the watcher sees all four inputs filled.
    btNext.setClickable(false);
    btNext.setBackgroundResource(R.drawable.register_btn_unclickable);
    // Continue a countdown that has time left so the send button stays locked
    if(countDownManager.resetPwdRemaining > 0){
      btSend.setText(countDownManager.resetPwdRemaining + "");
      btSend.setClickable(false);
      countDownManager.startResetPwdCountDown();
    }
  }

  @Override
  public String getPhoneNumber() {
    return etPhoneNumber.getText().toString();
  }
  /**
   * Not a contract override here. The text watcher uses it for its check.
   */
  public String getAuthCode() {
    return etAuthCode.getText().toString();
  }
  @Override
  public String getCountryCode() {
    return tvCountry.getText().toString();
  }

  @Override
  public String getNewPassword() {
    return etPassword.getText().toString();
  }

  @Override
  public String getConfirmPassword() {
    return etConfirmPwd.getText().toString();
  }

  /**
   * Leaves `countDownManager` untouched, so a countdown still running relocks the button on its
   * next nonzero tick.
   */
  @Override
  public void resetSendButton() {
    btSend.setText(getString(R.string.key_login_get_verification_code));
    btSend.setClickable(true);
  }

  @OnClick({R.id.tv_country,R.id.bt_send,R.id.bt_next})
  public void onViewClicked(View view) {
    switch (view.getId()){
      case R.id.tv_country:
        // Request code 1. `onActivityResult` checks neither the request code nor the result code.
        startActivityForResult(new Intent(this, CountryCodeSelectActivity.class),1);
        break;
      case R.id.bt_send:
        // The button is locked before the countdown starts, so a second tap can't send again
        // before the first tick arrives.
        btSend.setClickable(false);
        countDownManager.startResetPwdCountDown();
        ((ForgetPasswordContract.Presenter)getPresenter()).sendAuthCode();
        break;
      case R.id.bt_next:
        user = new QvUser();
        user.setAuthCode(etAuthCode.getText().toString());

        // Country text and number are joined with no separator, e.g. "+1" and "555" give "+1555".
        // That string is used as both mobile and account.
        String userName = tvCountry.getText() + etPhoneNumber.getText().toString();
        user.setMobile(userName);
        // Only the code, mobile and account come from input here. The new password fields are
        // exposed separately through `getNewPassword` and `getConfirmPassword`.
        user.setType(0);
        user.setEmail("");
        user.setAccount(userName);
        user.setNick("");
        user.setRealName("");

        ((ForgetPasswordContract.Presenter)getPresenter()).submitReset(user);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // `data` is null when the picker closes without setting a result, so the current country
    // stays.
    if(data != null){
      String info = data.getStringExtra("countryCode");
      tvCountry.setText(info);
    }
  }

  private class AuthCodeTextWatcher implements TextWatcher{
    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
      // The country text is not part of this check. Clearing any one of the four fields, e.g. the
      // code, disables next again.
      if(getPhoneNumber().length() > 0 && getAuthCode().length() > 0 && getNewPassword().length() > 0 && getConfirmPassword().length() > 0){
        btNext.setClickable(true);
        btNext.setBackgroundResource(R.drawable.user_selector_confirm);
      } else {
        btNext.setClickable(false);
        btNext.setBackgroundResource(R.drawable.register_btn_unclickable);
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Removes the listener so the singleton no longer references this destroyed activity.
    countDownManager.setOnResetPwdCountDownTimeListener(null);
    super.onDestroy();
  }
}
