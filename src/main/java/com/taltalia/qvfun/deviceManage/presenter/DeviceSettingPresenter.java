/*
 * Drives a device settings screen: it loads one device's status and sends the user's changes
 * (screen flip, video, LED, time zone, connect mode, reboot) to the device, then shows the results
 * in the view. loadDeviceInfo runs an online check, a model save and, when the upgrade status is
 * 1, a reload, all on the io scheduler, and then draws every field on the main thread. setDevice
 * must be called before any other method, because each one reads and changes that shared Device in
 * place. Each toggle sends the inverse of the stored flag and flips the flag only when the device
 * returns 0. The LED and reboot commands share one cgiCtrl, which is set up from the device again
 * before each command and released in onDestroy.
 */
package com.taltalia.qvfun.deviceManage.presenter;

import android.content.Intent;
import android.os.SystemClock;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.common.util.Logger;
import com.taltalia.core.QvDeviceCgiCtrlCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.deviceManage.contract.DeviceConfigContract;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceCapability;
import com.taltalia.qvfun.publico.util.DeviceHelper;
import com.taltalia.qvfun.publico.widget.XRefreshView.utils.RefreshLogger;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class DeviceSettingPresenter extends AbstractPresenter<DeviceConfigContract.DeviceConfigModel, DeviceConfigContract.DeviceConfigView> implements DeviceConfigContract.DeviceConfigPresenter{
    /**
     * Set only by setDevice and read with no null check by every method, so setDevice must come
     * first. The toggles, loginDevice and the error paths change this object directly rather than
     * replacing it.
     */
    private Device device;
    /**
     * One controller per presenter, shared by toggleLed and reboot. Each of those sets username,
     * password, ip, port and encryption and then calls createCgiCtrl, so no settings carry over
     * from an earlier call. onDestroy releases it.
     */
    private QvDeviceCgiCtrlCore cgiCtrl = new QvDeviceCgiCtrlCore();

    public DeviceSettingPresenter(DeviceConfigContract.DeviceConfigModel model, DeviceConfigContract.DeviceConfigView view) {
        super(model, view);
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * The device name is shown at once from the stored field, before the network chain runs. The
     * loading indicator is cleared in onNext or in onError.
     */
    public void loadDeviceInfo() {
        getView().showDeviceName(device.getDeviceName());
        getView().showLoading();
        // The chain runs in order: online check, then the model's saveDevice, then a conditional
        // reload. Each flatMap receives the Device emitted by the step before it, not the field.
        DeviceHelper.checkOnlineStatus(device)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Device, ObservableSource<Device>>() {
                    @Override
                    public ObservableSource<Device> apply(@NonNull Device device) throws Exception {
                        return handleDevice(device);
                    }

                    public ObservableSource<Device> handleDevice(@NonNull Device device) throws Exception {
                        return getModel().saveDevice(device);
                    }
                })
                .flatMap(new Function<Device, ObservableSource<Device>>() {
                    @Override
                    public ObservableSource<Device> apply(Device device) throws Exception {
                        return handleDevice(device);
                    }

                    public ObservableSource<Device> handleDevice(final Device device) throws Exception {
                        // A reload is fetched only when the upgrade status is exactly 1. For any
                        // other value, for example 0, the same device is passed on through a
                        // one-item Observable that emits and completes.
                        if (device.getUpgradeStatus() != 1) {
                            return Observable.create(new ObservableOnSubscribe<Device>() {
                                @Override
                                public void subscribe(ObservableEmitter<Device> e) throws Exception {
                                    e.onNext(device);
                                    e.onComplete();
                                }
                            });
                        }
                        return getModel().reloadDevice(device);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Device>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Device device) {
                        onDeviceLoaded(device);
                    }

                    // Uses the device emitted by the chain, not the field, and the field is not
                    // replaced here. The toggle methods redraw through the same setters used below
                    // (screen flip through showScreenFlip, video through showVideoSwitch, LED through
                    // showLightSwitch), so keep these pairs in step.
                    public void onDeviceLoaded(Device device) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showScreenFlip(device.isScreenFlip());
                            getView().showVideoSwitch(device.isVideoSwitch());
                            getView().showSdCardState(device.getSdCardState());
                            getView().showMotionDetection(device.isMotionDetection());
                            getView().showUpgradeStatus(device.getUpgradeStatus());
                            getView().showTimeZone(device.getTimeZone());
                            getView().showRecordMode(device.getRecordProgramMode());
                            getView().showAlarmLinkage(device.isAlarmLinkage());
                            getView().showCryDetection(device.isCryDetection());
                            getView().showLightSwitch(device.isLedOn());
                            RefreshLogger.log("查询设备信息完成");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (getView() != null) {
                            getView().hideLoading();
                            // A "401" message while the connect mode is 1 clears the stored auth
                            // code and password, saves the device and asks for a new password.
                            // Other errors only hide the loading indicator.
                            if ("401".equals(e.getMessage()) && device.getConnectMode() == 1) {
                                device.setAuthCode("");
                                device.setPassword("");
                                device.save();
                                getView().showPasswordDialog();
                            }
                        }
                        // This runs even when the view is gone. It comes after the save in the 401
                        // branch, so this method does not persist the -1 port.
                        device.setCgiPort(-1);
                        RefreshLogger.log("查询设备信息失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void toggleScreenFlip() {
        getView().showLoading();
        // The inverse of the stored flag is sent: a flipped screen (true) sends 0, an unflipped
        // one sends 1.
        final int newValue = device.isScreenFlip() ? 0 : 1;
        // No subscribeOn is applied here, so the thread of the request is whatever the model's
        // Observable uses. Only the result is moved to the main thread.
        getModel().setDeviceOption(device, newValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        onResult(result);
                    }

                    public void onResult(Integer result) {
                        if (getView() == null) return;

                        // A result of 0 means success: the stored flag is flipped and the switch
                        // redrawn. Any other value leaves the flag as it was and shows the failure
                        // toast.
                        if (result == 0) {
                            device.setScreenFlip(!device.isScreenFlip());
                            getView().hideLoading();
                            getView().showScreenFlip(device.isScreenFlip());
                        }
                        else {
                            getView().hideLoading();
                            getView().showToast(R.string.key_device_manager_fail_to_screen_flip);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (getView() == null) return;

                        getView().hideLoading();
                        getView().showToast(R.string.key_device_manager_fail_to_screen_flip);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void toggleVideo() {
        getView().showLoading();
        // Same inverse rule as the screen flip. An enabled video switch sends 0 and a disabled one
        // sends 1.
        final int newValue = device.isVideoSwitch() ? 0 : 1;
        getModel().setDeviceValue(device, newValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        onResult(result);
                    }

                    public void onResult(Integer result) {
                        if (getView() == null) return;

                        if (result == 0) {
                            device.setVideoSwitch(!device.isVideoSwitch());
                            getView().hideLoading();
                            getView().showVideoSwitch(device.isVideoSwitch());
                        }
                        else {
                            getView().hideLoading();
                            // The message follows the requested direction: newValue 0 means
                            // turning off failed, and 1 means turning on failed.
                            if (newValue == 0) {
                                getView().showToast(R.string.key_device_manager_video_fail_to_turn_off);
                            }
                            else if (newValue == 1) {
                                getView().showToast(R.string.key_device_manager_video_fail_to_turn_on);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (getView() == null) return;

                        getView().hideLoading();
                        if (newValue == 0) {
                            getView().showToast(R.string.key_device_manager_video_fail_to_turn_off);
                        }
                        else if (newValue == 1) {
                            getView().showToast(R.string.key_device_manager_video_fail_to_turn_on);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs the model's queryState and, when it emits, opens the main tabs. On error it shows the
     * failed-delete text followed by the exception message.
     */
    public void deleteAlarm() {
        getView().showLoading();
        getModel().queryState(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        onResult(result);
                    }

                    // The emitted value is not checked, so any result counts as done.
                    public void onResult(Integer result) {
                        if (getView() == null) return;

                        getView().hideLoading();
                        getView().openMainTabs();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) return;

                        getView().hideLoading();
                        getView().showMessage(getView().getActivity().getString(R.string.key_alarm_delete_failed) + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the chosen zone with an empty third argument. syncTimeZone uses the opposite pairing:
     * an empty zone and a time string.
     */
    public void setTimeZone(final String timeZone) {
        getView().showLoading();
        QvDeviceCore.getInstance()
                .setTimeZone(device.toQvDevice(),
                        timeZone,
                        "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        onResult(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // This is the only subscription in the class that is added to the
                        // presenter's disposables.
                        disposables.add(d);
                    }

                    // The result value is ignored: any emission shows the requested zone as the
                    // current one.
                    public void onResult(Integer result) {
                        getView().hideLoading();
                        getView().showTimeZone(timeZone);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        getView().showMessage(getView().getActivity().getString(R.string.key_device_manager_time_zone_set_fail) + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the video program row only when the device config exists and reports isSupported(). A
     * null config hides the row.
     */
    public void refreshOnlineStatus() {
        DeviceCapability capability = device.getConfig();
        if(capability != null && capability.isSupported())
            getView().showVideoProgramRow(true);
        else
            getView().showVideoProgramRow(false);
    }

    /**
     * Asks the device to switch to connectMode. When it answers with any value, the method
     * rewrites the stored login data, saves it and opens MainTabActivity. On error the device is
     * left untouched and only the loading indicator is hidden.
     */
    public void loginDevice(final int connectMode) {
        getView().showLoading();
        QvDeviceCore.getInstance()
                .setDeviceConnectMode(device.toQvDevice(), connectMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer result) {
                        onResult(result);
                    }

                    public void onResult(@NonNull Integer result) {
                        device.setDataEncodeKey("");
                        // The new password is the encrypted form of the current auth code, so the
                        // auth code must already be set.
                        device.setPassword(DeviceCryptoUtils.encrypt(device.getAuthCode()));
                        // toggleLed and reboot turn on CGI encryption exactly when the username
                        // equals this string. After this login, later controller calls therefore
                        // run encrypted.
                        device.setUsername("adminapp2");
                        device.setConnectMode(connectMode);
                        // Both ports are reset to 0 before save(), replacing any -1 that
                        // loadDeviceInfo may have set on error.
                        device.setCgiPort(0);
                        device.setPort(0);
                        device.save();
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().getActivity().startActivity(new Intent(getView().getActivity(), MainTabActivity.class));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Emits the phone's local time as "yyyy-MM-dd HH:mm:ss" once a second on an io thread, and the
     * view shows each value on the main thread. Each call starts a separate loop.
     */
    public void startClock() {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                        // isViewAttached() is the only stop condition. It is checked once per
                        // tick, so the loop can run up to one more second after the view detaches.
                        while(isViewAttached()) {
                            Calendar calendar = Calendar.getInstance();
                            String content = calendar.get(Calendar.YEAR) + "";
                            content = content + "-";
                            // Calendar.MONTH starts at 0, so 1 is added and the result is padded:
                            // index 2 gives "03".
                            content = content + String.format("%02d", (calendar.get(Calendar.MONTH) + 1)) + "-";
                            content = content + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + " ";
                            content = content + String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":";
                            content = content + String.format("%02d", calendar.get(Calendar.MINUTE)) + ":";
                            content = content + String.format("%02d", calendar.get(Calendar.SECOND));
                            emitter.onNext(content);
                            // Blocks this io thread for 1000 ms between emissions.
                            SystemClock.sleep(1000);
                        }
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String data) {
                        onTick(data);
                    }

                    public void onTick(@NonNull String data) {
                        // The check is repeated because the view can detach between the emission
                        // on the io thread and its delivery here.
                        if (isViewAttached()) {
                            getView().showCurrentTime(data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets the device clock to the phone's local time, with an empty zone argument. The text uses
     * a lowercase "t" between date and time and a trailing "z", so hour 9, minute 7 and second 3
     * end as "t09:07:03z". The values come from Calendar.getInstance() in the local zone and are
     * not converted.
     */
    public void syncTimeZone() {
        getView().showLoading();
        Calendar calendar = Calendar.getInstance();
        String param = calendar.get(Calendar.YEAR) + "";
        param = param + "-";
        param = param + String.format("%02d", (calendar.get(Calendar.MONTH) + 1)) + "-";
        param = param + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + "t";
        param = param + String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":";
        param = param + String.format("%02d", calendar.get(Calendar.MINUTE)) + ":";
        param = param + String.format("%02d", calendar.get(Calendar.SECOND)) + "z";
        QvDeviceCore.getInstance()
                .setTimeZone(device.toQvDevice(), "", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer result) {
                        onResult(result);
                    }

                    public void onResult(@NonNull Integer result) {
                        if (isViewAttached()) {
                            getView().showToast(R.string.saved);
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Unlike loadDeviceInfo, a 401 in connect mode 1 clears the
                            // credentials without asking for a password and without a toast. Every
                            // other error shows the save-failure toast.
                            if ("401".equals(e.getMessage()) && device.getConnectMode() == 1) {
                                device.setAuthCode("");
                                device.setPassword("");
                                device.save();
                            }
                            else {
                                getView().showToast(R.string.key_general_save_fail);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void toggleLed() {
        // Sends the inverse of the stored LED flag. That flag is flipped only when the
        // device returns 0.
        final boolean newLedstatus = !device.isLedOn();
        getView().showLoading();
        cgiCtrl.setUsername(device.getUsername());
        cgiCtrl.setPassword(device.getPassword());
        cgiCtrl.setIp(device.getIp());
        // Encryption is on only when the username is exactly "adminapp2", the value loginDevice
        // stores. The username must be non-null here.
        cgiCtrl.setEncryption(device.getUsername().equals("adminapp2"));
        cgiCtrl.setCgiPort(device.getCgiPort());
        // createCgiCtrl must come after all the setters so the controller is built with the
        // current device's values.
        cgiCtrl.createCgiCtrl();
        // The result goes to onLedResult. newLedstatus is used only to build this request.
        cgiCtrl.deviceSetLedState(newLedstatus, result -> onLedResult(result));
    }

    /**
     * On 0 the stored LED flag is flipped and shown. Any other code is logged and only the loading
     * indicator is hidden, so the switch keeps its old state. Both branches return first if the
     * view has detached, so in that case the device flag is not updated even on success.
     */
    private void onLedResult(final int result) {
        if (result == 0) {
            if (!isViewAttached()) return;

            getView().hideLoading();
            // The new state is read again from the device when the result arrives, not taken from
            // newLedstatus.
            final boolean state = !device.isLedOn();
            device.setLedOn(state);
            getView().showLightSwitch(state);
        }
        else {
            if (!isViewAttached()) return;

            Logger.log("ledstatus------>", "error: " + result);
            getView().hideLoading();
        }
    }

    public void reboot() {
        // The controller is set up the same way as in toggleLed. The order of the port and
        // encryption setters differs, but both come before createCgiCtrl, which is the order that
        // matters.
        cgiCtrl.setUsername(device.getUsername());
        cgiCtrl.setPassword(device.getPassword());
        cgiCtrl.setIp(device.getIp());
        cgiCtrl.setCgiPort(device.getCgiPort());
        cgiCtrl.setEncryption(device.getUsername().equals("adminapp2"));
        cgiCtrl.createCgiCtrl();
        cgiCtrl.deviceReboot(new SimpleLoadListener() {
            @Override
            public void onResult(int result) {
                if (!isViewAttached()) return;
                // Only 0 and -202 lead to the main tabs and the success toast. Any other code is
                // logged and only the loading indicator is hidden.
                if (result == 0) {
                    getView().hideLoading();
                    getView().openMainTabs();
                    getView().showToast(R.string.key_device_manager_restart_success);
                }
                else {
                    Logger.log("reboot------>", "error: " + result);
                    getView().hideLoading();
                    // -202 is also reported as a successful restart
                    if (result == -202) {
                        getView().openMainTabs();
                        getView().showToast(R.string.key_device_manager_restart_success);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the shared controller after the base presenter has been torn down.
        cgiCtrl.deleteDeviceCtrlCore();
    }
}
