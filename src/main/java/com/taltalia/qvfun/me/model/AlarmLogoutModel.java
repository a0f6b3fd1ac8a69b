/*
 * Logs the alarm client out of the alarm server as an Observable that runs on the io scheduler. If
 * an attempt fails with HTTP 404, the stored alarm cookie is cleared and the call is tried again.
 * Any other error goes straight to the subscriber.
 */
package com.taltalia.qvfun.me.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.me.contract.SettingContract;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class AlarmLogoutModel extends BaseModel implements SettingContract.SettingModel{

    @Override
    public Observable<Integer> alarmLogout() {
        return QvAlarmCore.getInstance()
                .alarmServerLogout(SDKVariates.ALARM_CLIENT_ID, SDKVariates.ACCOUNT_ID)
                .retry(3L, new Predicate<Throwable>() {
                    @Override
                    public boolean test(@NonNull Throwable throwable) throws Exception {
                        return retryOnNotFound(throwable);
                    }

                    public boolean retryOnNotFound(@NonNull Throwable throwable) throws Exception {
                        // Errors that are not HTTP errors, such as network failures, are never
                        // retried.
                        if (!(throwable instanceof HttpException)) {
                            return false;
                        }
                        int code = ((HttpException) throwable).response().code();
                        Logger.info("retry错误: " + throwable.toString() + "; code = " + code);
                        // A 404 is the only status that is retried. The alarm cookie is cleared
                        // first, so the next attempt starts without it.
                        if (404 == code) {
                            CookieHelper.getInstance().clearAlarmCookie();
                            return true;
                        }
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
