package com.taltalia.qvfun.account.contract;

import com.taltalia.qvweb.publico.entity.QvUser;

import io.reactivex.Observable;

/**
 * The View supplies the email address, and the Model resets the password for the given QvUser.
 */
public interface ResetPasswordContract {
    interface Presenter extends com.qing.mvpart.mvp.BasePresenter {

    }

    interface View extends com.qing.mvpart.mvp.IView {
        String getEmail();

    }

    interface Model extends com.qing.mvpart.mvp.IModel {
        Observable<Integer> resetPassword(QvUser qvUser, String newPwd);

    }
}
