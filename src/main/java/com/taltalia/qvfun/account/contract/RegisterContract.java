/*
 * Declares the MVP roles for account registration. The Model's register takes (account, code, pwd,
 * nick), while the Presenter's submitRegister takes (account, password, nickname, countryCode), so
 * match arguments by name when passing them on.
 */
package com.taltalia.qvfun.account.contract;

import io.reactivex.Observable;

public interface RegisterContract {
    interface Presenter extends com.qing.mvpart.mvp.BasePresenter {
        void submitRegister(String account, String password, String nickname, String countryCode);

    }

    interface View extends com.qing.mvpart.mvp.IView {

        void onRegisterSuccess();
    }

    interface Model extends com.qing.mvpart.mvp.IModel {
        Observable<Integer> register(String account, String code, String pwd, String nick);

    }
}
