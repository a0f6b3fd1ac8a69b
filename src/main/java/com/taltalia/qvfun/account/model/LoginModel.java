/*
 * Reads the saved login credentials from AppConfig and wraps QvUserAuthCore.userLogin in an
 * Observable. On a success callback it copies the returned user id and nickname into UserSession
 * before emitting, so subscribers see the updated session when the result arrives.
 */
package com.taltalia.qvfun.account.model;

import android.text.TextUtils;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.LoginContract;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginModel extends com.qing.mvpart.mvp.BaseModel implements LoginContract.Model {

    @Override
    public String getSavedAccount() {
        return AppConfig.getInstance().getUsername();
    }

    @Override
    public String getSavedPassword() {
        // Returns an empty string, not null, when remember-password is off, whatever password
        // AppConfig holds.
        return AppConfig.getInstance().isRememberPassword() ? AppConfig.getInstance().getPassword() : "";
    }

    @Override
    public Observable<Integer> login(final UserEntry userEntry) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                QvUserAuthCore.getInstance().userLogin(userEntry.toQvUser(), new QvUserAuthCore.LoginCallBack() {
                    @Override
                    public void onSuccess(QvRespHeader qvRespHeader, QvUser qvUser) {
                        // Each value is stored only when it is non-empty, so a blank field in the
                        // reply keeps the earlier session value, and a null user skips both
                        // writes.
                        if (qvUser != null) {
                            String id = qvUser.getId();
                            String nick = qvUser.getNick();
                            if (!TextUtils.isEmpty(id)) {
                                UserSession.getInstance().setUserId(id);
                            }
                            if (!TextUtils.isEmpty(nick)) {
                                UserSession.getInstance().setNickname(nick);
                            }
                        }
                        // Runs after the session writes, whether or not qvUser was null.
                        ExtErrorFormatter.emitHeaderResult(qvRespHeader, emitter);
                    }

                    @Override
                    public void onFail(int err) {
                        EmitterUtils.onError(emitter, new EmitterUtils.ExtError(null, null, err));
                    }
                });
            }
        })
                .observeOn(AndroidSchedulers.mainThread());

    }
}
