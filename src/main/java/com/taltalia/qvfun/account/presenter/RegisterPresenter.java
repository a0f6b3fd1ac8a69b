/*
 * Registers an account by e-mail. submitRegister checks the address and both password fields, then
 * sends the address, an empty code, the encrypted password and the nickname to the model, with
 * replies on the main thread. While the view is attached, a failure hides progress and shows a
 * formatted error, and success shows a toast and calls onRegisterSuccess. The nickname is passed
 * on without any check.
 */
package com.taltalia.qvfun.account.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.RegisterContract;
import com.taltalia.qvfun.publico.util.ErrorObserver;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvfun.publico.util.InputValidator;
import com.spcsmartiot.qvfun.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

public class RegisterPresenter extends AbstractPresenter<RegisterContract.Model, RegisterContract.View> implements RegisterContract.Presenter {

    public RegisterPresenter(RegisterContract.Model model, RegisterContract.View view){
        super(model,view);
    }

    @Override
    @SuppressLint("CheckResult")
    public void submitRegister(String nickname,String account, String password,String confirm){

        // Checks run in this order: empty account, empty password, empty confirmation, mismatch,
        // length, format, then address format. The first failure wins. For example, "a@b" with
        // "abc" and "abd" gets the mismatch toast, since the address is checked last.
        if (TextUtils.isEmpty(account)) {
            getView().showToast(R.string.key_login_email_cannot_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().showToast(R.string.key_login_password_cannot_empty);
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            getView().showToast(R.string.key_login_varifypassword_cannot_empty);
            return;
        }
        if(!password.equals(confirm)){
            getView().showToast(R.string.key_login_password_mismatch);
            return;
        }
        // Here length comes before format, so "ab" gets the length message whatever its
        // characters.
        if (password.length()<6 ||password.length()>16){
            getView().showToast(R.string.key_login_password_6_16_character);
            return;
        }
        //密码需要满足一些条件
        if(!InputValidator.isValidPassword(password)){
            getView().showToast(R.string.key_login_password_format_error);
            return;
        }
        //校验邮箱格式
        if (!InputValidator.isValidEmail(account)){
            getView().showToast(R.string.key_login_email_cannot_used);
            return;
        }

        // Progress is shown only once every check has passed, so no early return leaves it
        // showing.
        getView().showProgress();
        // The password is sent encrypted; e-mail registration has no code.
        getModel().register(account,"",DeviceCryptoUtils.encrypt(password),nickname)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver(context) {
                    @Override
                    public void onNext(@NonNull Object o) {
                        onSuccess((Integer) o);
                    }

                    @Override
                    public void onError(EmitterUtils.ExtError ee) {
                        if(isViewAttached()) {
                            getView().hideProgress();
                            getView().showToast(ExtErrorFormatter.getErrorMessage(context,ee));
                        }
                    }

                    public void onSuccess(@NonNull Integer integer) {
                        // When the view is detached, success does nothing at all: no toast and no
                        // onRegisterSuccess.
                        if(!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        getView().showToast(R.string.key_login_register_success);
                        getView().onRegisterSuccess();
                    }
                });
    }
}
