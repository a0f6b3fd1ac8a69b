/*
 * Declares the MVP roles for SMS registration. The View supplies the phone number, the country
 * code and both password entries, and it can reset the send button. The Model sends a code to a
 * phone and registers a QvUser, each as an Observable<Integer>.
 */
package com.taltalia.qvfun.account.contract;

import com.taltalia.qvweb.publico.entity.QvUser;

import io.reactivex.Observable;

public interface SmsRegisterContract {
    interface Presenter extends com.qing.mvpart.mvp.BasePresenter {
        void submitRegister(QvUser user, String countryCode, String phone);

        void sendAuthCode();
    }

    interface View extends com.qing.mvpart.mvp.IView {
        String getPassword();

        String getConfirmPassword();

        String getPhoneNumber();

        String getCountryCode();

        void resetSendButton();
    }

    interface Model extends com.qing.mvpart.mvp.IModel {
        Observable<Integer> sendAuthCode(String countryCode, String phone);

        Observable<Integer> register(QvUser user);

    }
}
