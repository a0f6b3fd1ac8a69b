/*
 * Presenter for the settings screen. It fills the account fields from a UserEntry and performs
 * logout. logout clears the saved password, calls the model's alarm logout, and then runs the same
 * local teardown on success and on error. That teardown resets the login flag, empties the device
 * and user registries, clears attention data and device-state queries, finishes the stored login
 * activity, opens LoginActivity and finishes the current screen. So the user always returns to
 * login, whatever the server answers.
 */
package com.taltalia.qvfun.me.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.core.QvCore;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.account.view.activity.LoginActivity;
import com.taltalia.qvfun.me.contract.SettingContract;
import com.taltalia.qvfun.publico.global.QvFunHelper;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.entity.UserRegistry;
import com.taltalia.qvfun.publico.util.AppConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class LogoutPresenter extends AbstractPresenter<SettingContract.SettingModel, SettingContract.SettingView> implements SettingContract.SettingPresenterContract{

    public LogoutPresenter(SettingContract.SettingModel model, SettingContract.SettingView view) {
        super(model, view);
    }

    @Override
    public void showUserInfo(UserEntry user) {
        // A null user blanks all three fields with empty strings.
        if (user != null) {
            getView().showMobile(user.getAccount());
            getView().showUsername(user.getName());
            // The avatar value is what gets passed to showEmail. An empty or null avatar sends
            // null rather than an empty string.
            if (TextUtils.isEmpty(user.getAvatar())) {
                getView().showEmail(null);
            } else {
                getView().showEmail(user.getAvatar());
            }
        } else {
            getView().showEmail("");
            getView().showUsername("");
            getView().showMobile("");
        }
    }

    @Override
    public void logout() {
        getView().showLoading();
        // The password is cleared before the server call, so it is gone even if the logout request
        // fails.
        AppConfig.getInstance().setPassword("");
        getModel().alarmLogout().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Integer integer) {
                // Only one value is expected. onComplete does nothing, so all teardown happens
                // here.
                handleLogoutSuccess(integer);
            }

            public void handleLogoutSuccess(@NonNull Integer code) {
                // The code from alarmLogout is only logged; it does not change the flow.
                Logger.info("logout success:" + code);
                QvFunHelper.isRealLogin = false;
                DeviceManager.devices.clear();
                UserRegistry.users.clear();
                QvFunHelper.clearAtterntion();
                QvCore.getInstance().clearDevStateQuery();
                // Requires QvFunHelper.loginActivity to be set at this point; it is cleared right
                // after it is finished.
                QvFunHelper.loginActivity.finish();
                QvFunHelper.loginActivity = null;
                // LoginActivity is started before the attachment check, so the login screen opens
                // even when the settings view is already gone.
                context.startActivity(new Intent(context, LoginActivity.class));
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The error path repeats the success teardown, so a failed server logout still
                // logs the user out locally.
                e.printStackTrace();
                Logger.info("logout fail:"+e.getMessage());
                QvFunHelper.isRealLogin = false;
                DeviceManager.devices.clear();
                UserRegistry.users.clear();
                QvFunHelper.clearAtterntion();
                QvCore.getInstance().clearDevStateQuery();
                QvFunHelper.loginActivity.finish();
                QvFunHelper.loginActivity = null;
                context.startActivity(new Intent(context, LoginActivity.class));
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
