/*
 * Turns a register request into an Observable. Each subscription builds a QvUser from the four
 * arguments and calls QvUserAuthCore.accountRegister with 0 as the second argument, where
 * SmsRegisterModel passes 1. Success headers go through ExtErrorFormatter.emitHeaderResult, and
 * failure codes become an ExtError sent through EmitterUtils.onError. No scheduler is set.
 */
package com.taltalia.qvfun.account.model;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.RegisterContract;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RegisterModel extends com.qing.mvpart.mvp.BaseModel implements RegisterContract.Model {

    @Override
    public Observable<Integer> register(final String account, final String code, final String pwd, final String nick) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                // account fills three of the constructor slots, nick the fourth and code the
                // seventh. The rest are 0 or empty strings.
                QvUser qvUser = new QvUser(
                        account,
                        pwd,
                        0,
                        nick,
                        account,
                        account,
                        code,
                        ""
                );
                // The QvUser is built again on each subscription, so subscribing again sends a new
                // request with the same arguments.
                QvUserAuthCore.getInstance().accountRegister(qvUser, 0, new QvUserAuthCore.CallBack() {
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
