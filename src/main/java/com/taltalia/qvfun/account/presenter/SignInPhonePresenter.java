/*
 * Registers an account by phone in two steps through a SmsRegisterModel created in the
 * constructor. sendAuthCode checks the number and requests a code for the country code joined to
 * the number. Its failures stop the register countdown, reset the send button and choose a toast
 * by error code. submitRegister checks the password pair, writes the encrypted value into the
 * given QvUser and registers that user. On success the phone, country code and login type go to
 * AppConfig and LoginActivity is opened with the same values. Both requests deliver on the main
 * thread.
 */
package com.taltalia.qvfun.account.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.SmsRegisterContract;
import com.taltalia.qvfun.account.model.SmsRegisterModel;
import com.taltalia.qvfun.account.view.activity.LoginActivity;
import com.taltalia.qvfun.account.view.activity.SignInSendAuthCodeToPhoneActivity;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvfun.publico.util.CountDownManager;
import com.taltalia.qvfun.publico.util.ErrorCodeUtils;
import com.taltalia.qvfun.publico.util.ErrorObserver;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvfun.publico.util.InputValidator;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.spcsmartiot.qvfun.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

public class SignInPhonePresenter extends AbstractPresenter<SmsRegisterContract.Model, SmsRegisterContract.View>
        implements SmsRegisterContract.Presenter {
    public SignInPhonePresenter(SmsRegisterContract.View v) {
        super(new SmsRegisterModel(),v);
    }

    /**
     * The number comes from getPhoneNumber and the country code from getCountryCode, e.g. "1" plus
     * "5551234567" gives "15551234567". Numbers of 7 characters or fewer, or with any non-digit,
     * stop the register countdown and send nothing.
     */
    @Override
    @SuppressLint("CheckResult")
    public void sendAuthCode() {
        String phoneNumber = getView().getPhoneNumber();
        String countryCode = getView().getCountryCode();
        // The number must have more than 7 characters, all digits, and getPhoneNumber must not
        // return null. For example, "1234567" is rejected and "12345678" passes.
        if (phoneNumber.length()<= 7 || !InputValidator.isDigitsOnly(phoneNumber)) {
            getView().showToast(context.getString(R.string.key_sdk_invaild_phone));
            CountDownManager.getInstance().stopRegistCountDown();
            getView().resetSendButton();
            return;
        }
        // The request carries the "auth-mobile" type, the same string the reset flow sends for its
        // code.
        getModel().sendAuthCode(countryCode+phoneNumber,"auth-mobile").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver(context){
                    @Override
                    public void onNext(@NonNull Object o) {
                        onSuccess((Integer) o);
                    }

                    @Override
                    public void onError(EmitterUtils.ExtError ee) {
                        if(isViewAttached()){
                            getView().hideProgress();
                            CountDownManager.getInstance().stopRegistCountDown();
                            getView().resetSendButton();
                            // Only PHONE_NUMBER_USED gets its own message. Every other error code
                            // shows the general send failure rather than a formatted ExtError
                            // message.
                            if(ee.getResult() == ErrorCodeUtils.PHONE_NUMBER_USED){
                                getView().showToast(R.string.key_sdk_phonenumber_beused);
                            }else{
                                getView().showToast(R.string.key_login_auth_code_send_fail);
                            }
                        }

                    }

                    public void onSuccess(@NonNull Integer result) {
                        if(isViewAttached()) {
                            getView().hideProgress();
                            // The countdown keeps running after a successful send.
                            getView().showToast(context.getString(R.string.key_login_auth_code_send_success));
                        }
                    }
                });

    }

    /**
     * The value from getPassword must equal the one from getConfirmPassword, be 6 to 16 characters and
     * pass the format rule. It is then encrypted as the user's password.
     */
    @Override
    @SuppressLint("CheckResult")
    public void submitRegister(QvUser user, String countryCode, String phone){

        // Mismatch is checked first, then length, then format, and each ends the method with its
        // own toast. getPassword must not return null.
        String password = getView().getPassword();
        if(!password.equals(getView().getConfirmPassword())){
            getView().showToast(R.string.key_login_password_mismatch);
            return;
        }

        if (password.length()<6 ||password.length()>16){
            getView().showToast(R.string.key_login_password_6_16_character);
            return;
        }
        //密码需要满足一些条件
        if(!InputValidator.isValidPassword(password)){
            getView().showToast(R.string.key_login_password_format_error);
            return;
        }
        // The caller's QvUser is changed before the request and keeps the encrypted value if
        // registration fails. The phone and countryCode arguments are only read once registration
        // succeeds.
        user.setPwd(DeviceCryptoUtils.encrypt(password));

        getView().showProgress();
        // As for the auth-code request, these callbacks are moved to the main thread.
        getModel().register(user).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver(context){
            @Override
            public void onNext(@NonNull Object o) {
                onSuccess((Integer) o);
            }

            @Override
            public void onError(EmitterUtils.ExtError ee) {
                if(isViewAttached()) {
                    // A failure here uses the formatted ExtError message, unlike the code-request
                    // failure above.
                    getView().hideProgress();
                    getView().showToast(ExtErrorFormatter.getErrorMessage(context,ee));
                }
            }

            public void onSuccess(@NonNull Integer result) {
                // The attachment check covers only hideProgress. The AppConfig writes, the
                // activity start and the finish run even when the view has gone.
                if(isViewAttached()) {
                    getView().hideProgress();
                }
                // The phone is saved without its country code, which is stored separately, and the
                // same values go to LoginActivity as extras. context must be a
                // SignInSendAuthCodeToPhoneActivity, or the finish cast throws.
                AppConfig.getInstance().setUsername(phone);
                AppConfig.getInstance().setCountryCode(countryCode);
                // "phone" is the same string LoginPresenter.changeAccount compares against before
                // prefixing the country code.
                AppConfig.getInstance().setLoginType("phone");
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("loginType", "phone");
                intent.putExtra("userName", phone);
                intent.putExtra("countryCode", countryCode);
                context.startActivity(intent);
                ((SignInSendAuthCodeToPhoneActivity) context).finish();
            }
        });
    }
}
