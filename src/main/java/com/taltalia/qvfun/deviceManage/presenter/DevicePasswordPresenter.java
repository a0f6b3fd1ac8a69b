/*
 * Checks a password change entered for a device and, when it passes, sends it through the model's
 * registerDevice call and stores the result on the device. bindDevice must run first. It keeps the
 * device that submitRegister later reads, and it enables submitting based on the device's config,
 * or on its connect mode when there is no config. submitRegister repeats that same long-password
 * decision to pick the length rule, then calls the model and observes the result on the Android
 * main thread. On success the new password and the returned data encode key are saved on the
 * device before the view is told.
 */
package com.taltalia.qvfun.deviceManage.presenter;

import android.text.TextUtils;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.deviceManage.contract.DeviceRegisterContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.InputValidator;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class DevicePasswordPresenter
        extends AbstractPresenter<DeviceRegisterContract.DeviceRegisterModel, DeviceRegisterContract.DeviceRegisterView>
        implements DeviceRegisterContract.DeviceRegisterPresenter {
    /**
     * Set by bindDevice and read by submitRegister and its observer; it stays null until
     * bindDevice is called.
     */
    private Device device;

    public DevicePasswordPresenter(DeviceRegisterContract.DeviceRegisterModel model, DeviceRegisterContract.DeviceRegisterView view) {
        super(model, view);
    }

    @Override
    public void bindDevice(Device device) {
        this.device = device;
        // Without a config, connect mode 1 enables submit and any other mode disables it; with a
        // config, supportsLongPassword alone decides.
        if (device.getConfig() == null) {
            if (device.getConnectMode() == 1) {
                getView().setSubmitEnabled(true);
            } else {
                getView().setSubmitEnabled(false);
            }
            return;
        }
        getView().setSubmitEnabled(device.getConfig().supportsLongPassword());
    }

    @Override
    public void submitRegister(final String userName, final String oldPassword, final String newPassword,
                               String confirmPassword) {
        // The empty checks run in the order old, new, confirm; each shows the same not-empty
        // message and stops at the first failure.
        if (TextUtils.isEmpty(oldPassword)) {
            getView().showToast(R.string.key_device_manager_pwd_not_empty);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            getView().showToast(R.string.key_device_manager_pwd_not_empty);
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            getView().showToast(R.string.key_device_manager_pwd_not_empty);
            return;
        }
        if (!newPassword.equals(confirmPassword)) {
            getView().showToast(R.string.key_device_manager_pwd_not_match);
            return;
        }
        // 无配置时与 bindDevice 一样按连接方式判断
        boolean longPassword = device.getConfig() == null
                ? device.getConnectMode() == 1
                : device.getConfig().supportsLongPassword();
        // Long-password devices accept 8 to 16 characters, so a 7-character new password fails
        // here; other devices need exactly 8, so a 10-character one gets the old-length tip.
        if (longPassword) {
            if (newPassword.length() < 8 || newPassword.length() > 16) {
                getView().showToast(R.string.key_device_manager_pwd_len_tip);
                return;
            }
        } else if (newPassword.length() != 8) {
            getView().showToast(R.string.key_device_manager_old_pwd_len_tip);
            return;
        }
        // Format is checked only after length, so a password of the wrong length never reaches
        // this message.
        if (!InputValidator.isValidUserId(newPassword)) {
            getView().showToast(R.string.key_device_manager_pwd_format_error);
            return;
        }

        getView().showLoading();
        getModel().registerDevice(device, userName, oldPassword, newPassword)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvDevice>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(QvDevice pwd) {
                onPasswordChanged(pwd);
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                // A null message becomes an empty code, which falls to the default case; only the
                // code -24 gets its own message, and any other code is appended after the generic
                // failure text.
                String code = e.getMessage() == null ? "" : e.getMessage();
                switch (code) {
                    case "-24":
                        getView().showToast(R.string.key_device_manager_pwd_invalid);
                        break;
                    default:
                        getView().showToast(context.getString(R.string.key_me_modify_fail) + " " + code);
                        break;
                }
            }

            @Override
            public void onComplete() {
            }

            // The device is updated and saved whether or not the view is still attached; only the
            // view calls are guarded. The auth code keeps the new password as entered, while the
            // password field gets its DeviceCryptoUtils.encrypt form.
            private void onPasswordChanged(QvDevice pwd) {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
                device.setAuthCode(newPassword);
                device.setPassword(DeviceCryptoUtils.encrypt(newPassword));
                device.setDataEncodeKey(pwd.getDataEncodeKey());
                device.save();
                if (isViewAttached()) {
                    getView().showRegisterSuccess();
                }
            }
        });
    }
}
