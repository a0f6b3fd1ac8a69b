/*
 * Declares the MVP roles for changing a password. The Presenter takes the old, new and repeated
 * passwords, the Model sends only the old and new ones, and the View is told when the change is
 * done.
 */
package com.taltalia.qvfun.account.contract;

import io.reactivex.Observable;

public interface PasswordModifyContract {
    interface Presenter extends com.qing.mvpart.mvp.BasePresenter {
        void changePassword(String oldPwd, String newPwd, String repeatPwd);
    }

    interface View extends com.qing.mvpart.mvp.IView {
        void onPasswordChanged();
    }

    interface Model extends com.qing.mvpart.mvp.IModel {
        Observable<Integer> requestPasswordChange(String oldPwd, String newPwd);
    }
}
