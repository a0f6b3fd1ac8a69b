/*
 * Checks an old password, a new one and its confirmation, then asks the model to change the
 * password, with old and new values each encrypted by DeviceCryptoUtils. The checks run in a fixed
 * order, and the first to fail shows its toast and returns before progress is shown. Replies are
 * moved to the main thread. On success the encrypted new password replaces the one in AppConfig
 * and the view is told.
 */
package com.taltalia.qvfun.account.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.account.contract.PasswordModifyContract;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvfun.publico.util.ErrorObserver;
import com.taltalia.qvfun.publico.util.ExtErrorFormatter;
import com.taltalia.qvfun.publico.util.InputValidator;
import com.spcsmartiot.qvfun.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

public class ModifyPasswordPresenter extends AbstractPresenter<PasswordModifyContract.Model, PasswordModifyContract.View>
		implements PasswordModifyContract.Presenter {

	public ModifyPasswordPresenter(PasswordModifyContract.Model model, PasswordModifyContract.View view) {
		super(model, view);
	}

	@Override
	@SuppressLint("CheckResult")
	public void changePassword(String oldPassword, String newPassword, String conform) {
		// The three empty checks share one message, and TextUtils.isEmpty treats null as empty.
		if (TextUtils.isEmpty(oldPassword)) {
			getView().showToast(R.string.key_login_password_cannot_empty);
			return;
		}
		if (TextUtils.isEmpty(newPassword)) {
			getView().showToast(R.string.key_login_password_cannot_empty);
			return;
		}
		if (TextUtils.isEmpty(conform)) {
			getView().showToast(R.string.key_login_password_cannot_empty);
			return;
		}
		// The match is exact and case-sensitive, so "abc123" and "ABC123" are a mismatch.
		if (!newPassword.equals(conform)) {
			getView().showToast(R.string.key_login_password_mismatch);
			return;
		}
		String password = newPassword;
		//密码需要满足一些条件
		if(!InputValidator.isValidPassword(password)){
			getView().showToast(R.string.key_login_password_format_error);
			return;
		}

		//验证密码是否符合
		if (password.length()<6 ||password.length()>16){
			getView().showToast(R.string.key_login_password_6_16_character);
			return;
		}

		// Only the presence of a current user is checked; the user itself is not part of the
		// request.
		if(UserSession.getCurrentUser() == null){
			getView().showToast(R.string.key_me_modify_fail);
			return;
		}
		getView().showProgress();
		getModel().requestPasswordChange(DeviceCryptoUtils.encrypt(oldPassword), DeviceCryptoUtils.encrypt(newPassword))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorObserver(context) {
					@Override
					public void onNext(@NonNull Object o) {
						onSuccess((Integer) o);
					}

					@Override
					public void onError(EmitterUtils.ExtError ee) {
						// The view may have gone by the time the reply arrives, so it is only
						// touched while attached.
						if (isViewAttached()) {
							getView().hideProgress();
							getView().showToast(ExtErrorFormatter.getErrorMessage(context, ee));
						}
					}

					public void onSuccess(@NonNull Integer result) {
						// The saved password is updated before the isViewAttached() check, so it changes even
						// when the view calls are skipped.
						AppConfig.getInstance().setPassword(DeviceCryptoUtils.encrypt(newPassword));
						if(isViewAttached()) {
							getView().hideProgress();
							getView().onPasswordChanged();
						}
					}
				});
	}
}
