/*
 * Drives the login screen through its model. It reads the saved account and password, and
 * changeAccount turns typed credentials into a UserEntry for the model's login call. On success
 * the entry becomes the current user in UserSession, and the account, stored password value,
 * country code and login type go to AppConfig. The view is told last. The Context passed to the
 * constructor is kept for the observer and the error formatter.
 */
package com.taltalia.qvfun.account.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.LoginContract;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvfun.publico.util.ErrorObserver;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvfun.publico.entity.UserEntry;

import io.reactivex.annotations.NonNull;

public class LoginPresenter extends AbstractPresenter<LoginContract.Model, LoginContract.View> implements LoginContract.Presenter {

    private Context context;

    public LoginPresenter(LoginContract.Model m, LoginContract.View v, Context context){
        super(m,v);
        this.context = context;
    }

    public void loadAccount(){
        getView().showError(getAccountName());
    }

    private String getAccountName(){
        return getModel().getSavedAccount();
    }

    public void checkInputs(){

        // TextUtils.isEmpty counts both null and "" as empty, so the view calls run only when both
        // saved values have text.
        if((!TextUtils.isEmpty(getAccountName())) && (!TextUtils.isEmpty(getSavedPassword()))){
            getView().showLoading();
            getView().hideLoading();
        }

    }

    private String getSavedPassword(){
        return getModel().getSavedPassword();
    }

    @SuppressLint("CheckResult")
    public void changeAccount(String countryCode, String account, String password, String loginType){

        getView().showProgress();
        String encryptedPassword = password;
        // 掩码占位符表示沿用已保存的密码
        if("\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf".equals(password)){
            // The saved value is sent as it is, while any other input goes through
            // DeviceCryptoUtils.encrypt first.
            encryptedPassword = getSavedPassword();
        }else{
            encryptedPassword = DeviceCryptoUtils.encrypt(password);
        }

        UserEntry entry = new UserEntry();
        // For phone logins the account is the country code followed by the number, e.g. "86" and
        // "13800000000" give "8613800000000". Other types use the account unchanged.
        if(loginType.equals("phone")){
            entry.setAccount(countryCode+account);
        }else{
            entry.setAccount(account);
        }

        entry.setPassword(encryptedPassword);
        // The address field gets the same encrypted password. onSuccess later copies it to the
        // session user and saves it to AppConfig as the password.
        entry.setAddress(encryptedPassword);
        entry.setPort(0);
        getModel().login(entry)
                .subscribe(new ErrorObserver(context){
                    @Override
                    public void onNext(@NonNull Object o) {
                        onSuccess((Integer) o);
                    }

                    @Override
                    public void onError(EmitterUtils.ExtError ee) {
                        getView().hideProgress();
                        getView().showToast(ExtErrorFormatter.getErrorMessage(context,ee));
                    }

                    public void onSuccess(@NonNull Integer result) {
                        // The session is filled in before onLoginSuccess, which is called last.
                        UserSession.isLoggedIn = true;
                        UserSession.setCurrentUser(entry);
                        UserSession.getCurrentUser().setAddress(entry.getAddress());
                        UserSession.getCurrentUser().setPort(0);
                        getView().hideProgress();

                        // The username saved is the account as typed. For a phone login,
                        // "13800000000" is stored apart from "86" rather than as the combined
                        // account.
                        AppConfig.getInstance().setUsername(account);
                        AppConfig.getInstance().setPassword(entry.getAddress());
                        AppConfig.getInstance().setCountryCode(countryCode);
                        AppConfig.getInstance().setLoginType(loginType);
                        getView().onLoginSuccess();
                    }
                });

    }

}
