/*
 * Wraps both steps of phone registration in Observables: sending a code to a phone number, then
 * registering the user. Both send a success header through ExtErrorFormatter.emitHeaderResult and
 * a failure code through EmitterUtils.onError as an ExtError. The two calls are independent, and
 * nothing here checks that a code was sent before register runs.
 */
package com.taltalia.qvfun.account.model;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.SmsRegisterContract;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class SmsRegisterModel extends com.qing.mvpart.mvp.BaseModel implements SmsRegisterContract.Model {

    @Override
    public Observable<Integer> sendAuthCode(final String countryCode, final String phone) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                QvUserAuthCore.getInstance().sendAuthCodeToPhone(countryCode, phone, new QvUserAuthCore.CallBack() {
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
    public Observable<Integer> register(final QvUser user) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                // Passes 1 as the second argument, where RegisterModel passes 0, and sends the
                // caller's QvUser unchanged.
                QvUserAuthCore.getInstance().accountRegister(user, 1, new QvUserAuthCore.CallBack() {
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
