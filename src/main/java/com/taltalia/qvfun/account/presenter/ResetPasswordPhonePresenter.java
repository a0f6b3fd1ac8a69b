/*
 * Resets a password by phone in two steps through a ForgetPasswordModel created in the
 * constructor. sendAuthCode checks the number and asks for a code sent to the country code joined
 * to the number. A rejected number or a failed request stops the reset countdown in
 * CountDownManager and resets the send button. submitReset checks the new password pair, writes
 * the encrypted value into the given QvUser and asks for the reset with that user's account,
 * password and code, opening LoginActivity on a result of 0. Both requests deliver on the main
 * thread.
 */
package com.taltalia.qvfun.account.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.ForgetPasswordContract;
import com.taltalia.qvfun.account.model.ForgetPasswordModel;
import com.taltalia.qvfun.account.view.activity.LoginActivity;
import com.taltalia.qvfun.account.view.activity.ResetPwdSendAuthCodeToPhoneActivity;
import com.taltalia.qvfun.publico.util.CountDownManager;
import com.taltalia.qvfun.publico.util.ErrorObserver;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvfun.publico.util.InputValidator;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.spcsmartiot.qvfun.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

public class ResetPasswordPhonePresenter extends AbstractPresenter<ForgetPasswordContract.Model, ForgetPasswordContract.View>
        implements ForgetPasswordContract.Presenter {
    public ResetPasswordPhonePresenter(ForgetPasswordContract.View v) {
        super(new ForgetPasswordModel(),v);
    }

    /**
     * The number comes from getPhoneNumber and the country code from getCountryCode. Numbers of 7
     * characters or fewer, or with any non-digit, stop the countdown and send nothing.
     */
    @Override
    @SuppressLint("CheckResult")
    public void sendAuthCode() {
        String phoneNumber = getView().getPhoneNumber();
        String countryCode = getView().getCountryCode();
        // getPhoneNumber must not return null. "1234567" has 7 characters and is rejected;
        // "12345678" passes the length test, while "1234-5678" fails the digits test.
        if (phoneNumber.length()<= 7 || !InputValidator.isDigitsOnly(phoneNumber)) {
            getView().showToast(context.getString(R.string.key_sdk_invaild_phone));
            CountDownManager.getInstance().stopResetPwdCountDown();
            getView().resetSendButton();
            return;
        }
        // The country code is joined to the number with no separator, so "44" and "7700900123"
        // give "447700900123".
        getModel().resetPasswordByAccount(countryCode+phoneNumber,"auth-mobile").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver(context){
                    @Override
                    public void onNext(@NonNull Object o) {
                        onSuccess((Integer) o);
                    }

                    @Override
                    public void onError(EmitterUtils.ExtError ee) {
                        // A failed request stops the countdown in the same way as a rejected
                        // number, but only when isViewAttached() holds.
                        if (isViewAttached()) {
                            CountDownManager.getInstance().stopResetPwdCountDown();

                            getView().showToast(ExtErrorFormatter.getErrorMessage(context, ee));
                            getView().resetSendButton();
                        }

                    }

                    // Success only shows a toast; the countdown is left running.
                    public void onSuccess(@NonNull Integer result) {
                        if(isViewAttached()) {
                            getView().showToast(context.getString(R.string.key_login_auth_code_send_success));
                        }
                    }
                });

    }

    @Override
    @SuppressLint("CheckResult")
    public void submitReset(QvUser user){

        // Mismatch is checked first, then length, then format, and each ends the method with its
        // own toast. getNewPassword must not return null.
        String password = getView().getNewPassword();
        if(!password.equals(getView().getConfirmPassword())){
            getView().showToast(R.string.key_login_password_mismatch);
            return;
        }

        if (password.length() < 6 || password.length() > 16) {
            getView().showToast(R.string.key_login_password_6_16_character);
            return;
        }
        if(!InputValidator.isValidPassword(password)){
            getView().showToast(R.string.key_login_password_format_error);
            return;
        }
        // The encrypted value is written into the caller's QvUser before the request and stays
        // there whether or not the reset succeeds.
        user.setPwd(DeviceCryptoUtils.encrypt(password));
        getView().showProgress();
        // The account and auth code are taken from the caller's QvUser as they are, and nothing
        // here checks them.
        getModel().resetPasswordByPhone(user.getAccount(),user.getPwd(),user.getAuthCode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver(context) {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onSuccess((Integer) o);
                    }

                    @Override
                    public void onError(EmitterUtils.ExtError ee) {
                        // Unlike sendAuthCode's callbacks, these call the view without an
                        // isViewAttached check.
                        getView().hideProgress();

                        getView().showToast(ExtErrorFormatter.getErrorMessage(context, ee));
                    }

                    public void onSuccess(@NonNull Integer result) {
                        // Progress is hidden for any result, and a non-zero result leaves this
                        // screen open with no message.
                        getView().hideProgress();
                        // Only a result of 0 moves to the login screen. context is cast to
                        // ResetPwdSendAuthCodeToPhoneActivity, so any other type throws
                        // ClassCastException.
                        if (result == 0) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                            ((ResetPwdSendAuthCodeToPhoneActivity) context).finish();
                        }
                    }
                });
    }
}
