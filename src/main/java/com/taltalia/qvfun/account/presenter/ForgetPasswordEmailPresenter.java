package com.taltalia.qvfun.account.presenter;

import android.annotation.SuppressLint;

import com.qing.mvpart.a.b;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.ResetPasswordContract;
import com.taltalia.qvfun.account.model.ResetPasswordModel;
import com.taltalia.qvfun.publico.util.ErrorObserver;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.spcsmartiot.qvfun.R;

import io.reactivex.annotations.NonNull;

public class ForgetPasswordEmailPresenter extends b<ResetPasswordContract.Model, ResetPasswordContract.View2>
        implements ResetPasswordContract.Presenter {

    public ForgetPasswordEmailPresenter(ResetPasswordContract.View2 v){
        super(new ResetPasswordModel(),v);
    }


    /**
     * The address is read from getPassword. An empty value hides progress and returns with no
     * request and no toast.
     */
    @SuppressLint("CheckResult")
    public void sendResetEmail(){
        G_().showProgress();
        String email = G_().getPassword();
        if(email.isEmpty() || email == null){
            G_().hideProgress();
            return;
        }

        QvUser user = new QvUser();
        user.setAccount(email);
        // No observeOn is set here, so the callbacks run on whichever thread the model's
        // observable emits on.
        c().resetPassword(user,"email").subscribe(new ErrorObserver(b_3){
            @Override
            public void onNext(@NonNull Object o) {
                onSuccess((Integer) o);
            }

            @Override
            public void onError(EmitterUtils.ExtError ee) {
                G_().hideProgress();
                G_().showToast(ExtErrorFormatter.getErrorMessage(b_3,ee));
            }

            public void onSuccess(@NonNull Integer result) {
                G_().hideProgress();
                G_().showToast(R.string.key_login_reset_password_email_tip);
            }
        });
    }

}
