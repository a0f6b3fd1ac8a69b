/*
 * Wraps QvUserAuthCore.resetUserPwd for a QvUser the caller supplies in an Observable. A success
 * header goes to ExtErrorFormatter.emitHeaderResult, and a failure code becomes an ExtError passed
 * to EmitterUtils.onError.
 */
package com.taltalia.qvfun.account.model;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.ResetPasswordContract;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

public class ResetPasswordModel extends com.qing.mvpart.mvp.BaseModel implements ResetPasswordContract.Model {

    @Override
    public Observable<Integer> resetPassword(final QvUser qvUser, final String newPwd) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Integer> emitter) throws Exception {
                // The qvUser is passed on as given, and this class sets none of its fields.
                QvUserAuthCore.getInstance().resetUserPwd(qvUser, newPwd, new QvUserAuthCore.CallBack() {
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
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
