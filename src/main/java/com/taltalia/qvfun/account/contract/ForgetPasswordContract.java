/*
 * Declares the MVP roles for the forgot-password screen. The View supplies the phone number, the
 * country code and both new-password entries, and it can reset the send button. The Presenter
 * sends the code and submits the reset. The Model offers two reset calls, one by account and one
 * by phone with a code, and each emits an Integer.
 */
package com.taltalia.qvfun.account.contract;

import com.taltalia.qvweb.publico.entity.QvUser;

import io.reactivex.Observable;

public interface ForgetPasswordContract {
    interface Presenter extends com.qing.mvpart.mvp.BasePresenter {
        void submitReset(QvUser user);

        void sendAuthCode();
    }

    interface View extends com.qing.mvpart.mvp.IView {
        String getPhoneNumber();

        String getCountryCode();

        String getConfirmPassword();

        String getNewPassword();

        void resetSendButton();

    }

    interface Model extends com.qing.mvpart.mvp.IModel {
        Observable<Integer> resetPasswordByAccount(String account, String pwd);

        Observable<Integer> resetPasswordByPhone(String phone, String pwd, String code);

    }
}
