/*
 * Runs a phone-number registration screen. The user picks a country code in a separate activity,
 * then types a phone number, verification code, password and confirmation, and can ask for a code
 * to be sent. The send button is tied to a shared CountDownManager: tapping it locks the button
 * and starts the registration countdown, and the tick listener shows the remaining seconds until
 * it unlocks the button at zero. One text watcher on all four inputs enables the next button only
 * when none of them is empty. Tapping next packs the inputs into a QvUser and hands it to the
 * presenter, together with the separate country code and number.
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

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.account.contract.SmsRegisterContract;
import com.taltalia.qvfun.account.presenter.SignInPhonePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.util.CountDownManager;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.spcsmartiot.qvfun.R;

public class SignInSendAuthCodeToPhoneActivity extends TitlebarBaseActivity implements SmsRegisterContract.View {

    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.bt_next)
    Button btNext;
    /**
     * This is the shared instance from getInstance, so its remaining count and its listener
     * outlive this activity; onDestroy detaches the listener.
     */
    private CountDownManager countDownTimer;
    /**
     * Assigned only when next is tapped, and rebuilt on every tap.
     */
    private QvUser user;


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_login_register), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Because the instance is shared, a countdown started on an earlier visit to this screen
        // is still visible to initData.
        countDownTimer = CountDownManager.getInstance();
    }

    @Override
    public void initListener() {
        AuthCodeTextWatcher textWatcher = new AuthCodeTextWatcher();
        etPhoneNumber.addTextChangedListener(textWatcher);
        etAuthCode.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        etConfirmPwd.addTextChangedListener(textWatcher);

        // A tick of 0 restores the label and clickability; any other value, such as 42, shows "42"
        // and keeps the button locked.
        countDownTimer.setOnRegistCountDownTimeListener(new CountDownManager.OnTickListener() {
            @Override
            public void onTick(int curSecond) {
                // unbind in the view binding sets btSend to null, so a tick that arrives after the
                // views are released is skipped.
                if (btSend != null) {
                    if (curSecond == 0) {
                        btSend.setText(getString(R.string.key_login_get_verification_code));
                        btSend.setClickable(true);
                    } else {
                        btSend.setText(""+curSecond);
                        btSend.setClickable(false);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Next starts disabled and stays so until the watcher sees all four fields filled.
        btNext.setClickable(false);
        btNext.setBackgroundResource(R.drawable.register_btn_unclickable);
        // a countdown that is still running keeps the send button locked
        if (countDownTimer.registRemaining > 0) {
            // The remaining seconds are shown at once instead of waiting for the first tick.
            btSend.setText("" + countDownTimer.registRemaining);
            btSend.setClickable(false);
            countDownTimer.startRegistCountDown();
        }

    }

    /**
     * Each getter returns the field's current text on every call; the watcher tests their lengths.
     */
    @Override
    public String getPhoneNumber() {
        return etPhoneNumber.getText().toString();
    }

    public String getAuthCode() {
        return etAuthCode.getText().toString();
    }

    @Override
    public String getCountryCode() {
        // The country code is whatever text the label shows, which onActivityResult replaces.
        return tvCountry.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return etConfirmPwd.getText().toString();
    }

    /**
     * The presenter returned here is later fetched with getPresenter and cast to
     * SmsRegisterContract.Presenter in onViewClicked, so it must implement that interface.
     */
    @Override
    public BasePresenter createPresenter() {
        return createRegisterPresenter();
    }

    public SmsRegisterContract.Presenter createRegisterPresenter() {
        return new SignInPhonePresenter(this);
    }

    /**
     * Restores the label and clickability without calling the countdown manager.
     */
    @Override
    public void resetSendButton() {
        btSend.setText(getString(R.string.key_login_get_verification_code));
        btSend.setClickable(true);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in_by_phone_number;
    }

    @OnClick({R.id.bt_send, R.id.bt_next, R.id.tv_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_country:
                // Request code 1; the chosen code comes back through the "countryCode" extra read
                // in onActivityResult.
                startActivityForResult(new Intent(this, CountryCodeSelectActivity.class), 1);
                break;
            case R.id.bt_send:
                // The button is locked before the countdown starts and the request is sent, so a
                // second tap can't issue another request in between.
                btSend.setClickable(false);
                countDownTimer.startRegistCountDown();
                ((SmsRegisterContract.Presenter) getPresenter()).sendAuthCode();
                break;
            case R.id.bt_next:
                String countryCode = tvCountry.getText().toString();
                String phoneNumber = etPhoneNumber.getText().toString();
                user = new QvUser();
                user.setAuthCode(etAuthCode.getText().toString());
                // The mobile value is the plain concatenation, e.g. "+1" and "5550100" give
                // "+15550100", while the code and number are also passed separately to
                // submitRegister.
                user.setMobile(countryCode + phoneNumber);
                user.setType(0);
                // The other identity fields are set to empty strings rather than left unset.
                user.setEmail("");
                user.setAccount("");
                user.setNick("");
                user.setRealName("");
                ((SmsRegisterContract.Presenter) getPresenter()).submitRegister(user, countryCode, phoneNumber);
                break;
        }
    }

    /**
     * One instance is shared by all four inputs, so it can't tell which one changed from its
     * arguments.
     */
    private class AuthCodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Because of that, every edit re-checks all four fields; only emptiness is tested.
            if (getPhoneNumber().length() > 0 && getAuthCode().length() > 0 && getPassword().length() > 0 && getConfirmPassword().length() > 0) {
                btNext.setClickable(true);
                btNext.setBackgroundResource(R.drawable.user_selector_confirm);
            } else {
                btNext.setClickable(false);
                btNext.setBackgroundResource(R.drawable.register_btn_unclickable);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data returned, such as when the picker is closed with back, the current label is
        // kept.
        if (data!=null) {
            String countryCode = data.getStringExtra("countryCode");
            tvCountry.setText(countryCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener keeps the shared manager from calling into this destroyed screen.
        countDownTimer.setOnRegistCountDownTimeListener(null);
        super.onDestroy();
    }
}
