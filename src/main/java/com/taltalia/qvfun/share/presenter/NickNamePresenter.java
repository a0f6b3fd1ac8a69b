/*
 * Changes the account nickname through the model. On success it stores the new name in the
 * UserSession singleton and closes the screen. A failure only shows a message and keeps the screen
 * open. No loading indicator is used.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.Context;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.share.contract.AccountInfoContracts;
import com.taltalia.qvfun.share.model.AccountInfoRequest;
import com.spcsmartiot.qvfun.R;

public class NickNamePresenter extends AbstractPresenter<AccountInfoRequest, AccountInfoContracts.AccountInfoView> implements AccountInfoContracts.AccountInfoBase {

    private Context context;

    public NickNamePresenter(Context context, AccountInfoContracts.AccountInfoView view) {
        super(new AccountInfoRequest(), view);
        this.context = context;
    }

    @Override
    public void modifyNickName(final String nickName) {

        getModel().modifyAccountInfo(nickName, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    getView().showMessage(context.getString(R.string.key_nick_modify_success));
                    // The session is updated only after the server confirms the change, so a
                    // failed change keeps the old nickname locally.
                    UserSession.getInstance().setNickName(nickName);
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().showMessage(context.getString(R.string.key_nick_modify_failed));
                }
            }
        });
    }

}
