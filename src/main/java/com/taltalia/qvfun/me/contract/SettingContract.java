package com.taltalia.qvfun.me.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.UserEntry;

import io.reactivex.Observable;

/** The account settings screen: who is signed in, and the logout. */
public interface SettingContract {

    interface SettingModel extends IModel {
        /** Signs the phone out of the alarm push service; emits the result code. */
        Observable<Integer> alarmLogout();
    }

    interface SettingView extends IView {
        void showUsername(String username);

        void showMobile(String phone);

        void showEmail(String email);
    }

    interface SettingPresenterContract extends BasePresenter {
        void showUserInfo(UserEntry user);

        void logout();
    }
}
