/*
 * Sends a nickname change through the QvUserAuthCore SDK and turns the outcome into a
 * StateCallback. Code 0 calls onFinish; any other result code, or a failure code, goes to
 * onResult.
 */
package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.share.contract.AccountInfoContracts;

public class AccountInfoRequest extends BaseModel implements AccountInfoContracts.AccountInfoModel {

    public void modifyAccountInfo(String accountName, final StateCallback callback) {
        QvUserAuthCore.getInstance().AccountInfoModify(accountName, new QvUserAuthCore.ResponseCallBack() {
            @Override
            public void onResult(int code) {
                // A non-zero result and onFail both end in onResult, so the caller handles a
                // single error path that carries the code.
                if (code == 0) {
                    callback.onFinish();
                } else {
                    callback.onResult(code);
                }
            }

            @Override
            public void onFail(int code) {
                callback.onResult(code);
            }
        });
    }

}
