/*
 * Wraps the two callback-based password resets of QvUserAuthCore in Observables, and each
 * subscription starts one core call. A success header goes to ExtErrorFormatter.emitHeaderResult,
 * which decides what the emitter receives. A failure code is wrapped in an ExtError, with the
 * other two constructor arguments null, and sent through EmitterUtils.onError.
 */
package com.taltalia.qvfun.account.model;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.ForgetPasswordContract;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class ForgetPasswordModel extends com.qing.mvpart.mvp.BaseModel implements ForgetPasswordContract.Model {

    @Override
    public Observable<Integer> resetPasswordByAccount(final String account, final String pwd) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                // Only setAccount is called, so every other field of the QvUser keeps the value
                // the no-arg constructor gives it.
                QvUser qvUser = new QvUser();
                qvUser.setAccount(account);
                QvUserAuthCore.getInstance().resetUserPwd(qvUser, pwd, new QvUserAuthCore.CallBack() {
                    @Override
                    public void onSuccess(QvRespHeader header) {
                        ExtErrorFormatter.emitHeaderResult(header, emitter);
                    }

                    @Override
                    public void onFail(int err) {
                        EmitterUtils.onError(emitter, new EmitterUtils.ExtError(null, null, err));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Integer> resetPasswordByPhone(final String phone, final String pwd, final String code) {
        // Unlike resetPasswordByAccount, this sets no scheduler, so the core call starts on the
        // thread that subscribes.
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                QvUserAuthCore.getInstance().resetUserPwdByPhone(phone, pwd, code, new QvUserAuthCore.CallBack() {
                    @Override
                    public void onSuccess(QvRespHeader header) {
                        ExtErrorFormatter.emitHeaderResult(header, emitter);
                    }

                    @Override
                    public void onFail(int err) {
                        EmitterUtils.onError(emitter, new EmitterUtils.ExtError(null, null, err));
                    }
                });
            }
        });
    }

}
