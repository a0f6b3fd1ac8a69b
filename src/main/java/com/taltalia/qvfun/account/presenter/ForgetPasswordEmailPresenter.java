/*
 * Requests a password reset by e-mail. sendResetEmail shows progress, reads the address from the
 * view, wraps it as the account of a new QvUser and asks the model to reset with the "email" type.
 * The empty-address, success and error paths each hide progress again: success shows a fixed tip,
 * and failure shows a message built from the ExtError.
 */
package com.taltalia.qvfun.account.presenter;

import android.annotation.SuppressLint;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.ResetPasswordContract;
import com.taltalia.qvfun.account.model.ResetPasswordModel;
import com.taltalia.qvfun.publico.util.ErrorObserver;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.spcsmartiot.qvfun.R;

import io.reactivex.annotations.NonNull;

public class ForgetPasswordEmailPresenter extends AbstractPresenter<ResetPasswordContract.Model, ResetPasswordContract.View>
        implements ResetPasswordContract.Presenter {

    public ForgetPasswordEmailPresenter(ResetPasswordContract.View v){
        // The model is built here, so callers supply only the view.
        super(new ResetPasswordModel(),v);
    }


    /**
     * The address is read from getEmail. An empty value hides progress and returns with no
     * request and no toast.
     */
    @SuppressLint("CheckResult")
    public void sendResetEmail(){
        getView().showProgress();
        String email = getView().getEmail();
        if(email.isEmpty() || email == null){
            getView().hideProgress();
            return;
        }

        QvUser user = new QvUser();
        user.setAccount(email);
        // No observeOn is applied, so these callbacks run on whatever thread the model's
        // Observable emits on.
        getModel().resetPassword(user,"email").subscribe(new ErrorObserver(context){
            @Override
            public void onNext(@NonNull Object o) {
                // The emitted item must be an Integer, and onSuccess never looks at its value.
                onSuccess((Integer) o);
            }

            @Override
            public void onError(EmitterUtils.ExtError ee) {
                getView().hideProgress();
                getView().showToast(ExtErrorFormatter.getErrorMessage(context,ee));
            }

            public void onSuccess(@NonNull Integer result) {
                getView().hideProgress();
                getView().showToast(R.string.key_login_reset_password_email_tip);
            }
        });
    }

}
