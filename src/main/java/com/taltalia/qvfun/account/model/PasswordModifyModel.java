/*
 * Wraps QvUserAuthCore.passwordModify in an Observable, and on a successful result it records the
 * new password in UserSession. No scheduler is set, so the core call starts on the thread that
 * subscribes.
 */
package com.taltalia.qvfun.account.model;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.PasswordModifyContract;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvweb.publico.entity.QvRespHeader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class PasswordModifyModel extends com.qing.mvpart.mvp.BaseModel implements PasswordModifyContract.Model {

    @Override
    public Observable<Integer> requestPasswordChange(final String oldPwd, final String newPwd) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                QvUserAuthCore.getInstance().passwordModify(oldPwd, newPwd, new QvUserAuthCore.CallBack() {
                    @Override
                    public void onSuccess(QvRespHeader header) {
                        // Only a result of 0 updates the session. The write comes before emitting,
                        // so subscribers already see the new password, and a failure through
                        // onFail never touches the session.
                        if (header.getResult() == 0) {
                            UserSession.getInstance().setPassword(newPwd);
                        }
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
