/*
 * Declares the MVP roles for the login screen. The View shows loading, errors and success, the
 * Presenter adds nothing of its own, and the Model reads saved credentials and runs the login as
 * an Observable<Integer>.
 */
package com.taltalia.qvfun.account.contract;

import com.taltalia.qvfun.publico.entity.UserEntry;

import io.reactivex.Observable;

public interface LoginContract {
    interface Presenter extends com.qing.mvpart.mvp.BasePresenter {

    }

    interface View extends com.qing.mvpart.mvp.IView {
        void showError(String msg);

        void showLoading();

        void hideLoading();

        void onLoginSuccess();
    }

    interface Model extends com.qing.mvpart.mvp.IModel {
        String getSavedAccount();
        String getSavedPassword();
        Observable<Integer> login(UserEntry userEntry);

    }
}
