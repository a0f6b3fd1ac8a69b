/*
 * Sends Wi-Fi credentials to a device through the model's connectDevice and waits for that device
 * to come online. setWifiCredentials must run before sendWifiConfig, which derives the device
 * password. waitForDevice polls a status and tells the view once that status turns positive. Both
 * paths share the searching flag, and nothing sets it back to true, so one stopConfig ends
 * reporting for the rest of this presenter's life.
 */
package com.taltalia.qvfun.device.presenter;

import android.os.SystemClock;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.device.contract.DeviceSettingContract;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.util.DeviceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class WifiConfigPresenter extends AbstractPresenter<DeviceSettingContract.Model, DeviceSettingContract.View> implements DeviceSettingContract.Presenter {

    private String ssid;
    private String password;
    private DeviceAddInfo deviceAddInfo;
    /**
     * Set to false only by stopConfig. Once false, the wait loop stops and a found device is
     * no longer reported.
     */
    private boolean searching = true;

    public WifiConfigPresenter(DeviceSettingContract.Model model, DeviceSettingContract.View view) {
        super(model, view);
    }

    @Override
    public void setWifiCredentials(DeviceAddInfo info, String ssid, String password) {
        deviceAddInfo = info;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void waitForDevice(DeviceAddInfo info) {
        // Uses the uid passed in, not the one stored by setWifiCredentials.
        DeviceHelper.queryOnlineStatusWithTimeout(info.getUid(), 30)
                .flatMap(status -> {
                    //等待设备上线
                    for (int i = 10000; i > 0; i--) {
                        // The loop makes at most 10000 one-second sleeps, about 2 h 47 min. Any
                        // nonzero status ends the wait, but a negative status is emitted and then
                        // ignored by onNext, since only a status above 0 reaches the view.
                        if (status.getStatus() != 0 || !searching)
                            break;
                        // The same status object is reread on each pass, so waiting ends early
                        // only if its fields change or stopConfig runs.
                        SystemClock.sleep(1000);
                        Logger.debug("WifiConfigPresenter", "" + status.getStatus());
                    }
                    return Observable.create((ObservableOnSubscribe<Integer>) e -> {
                        e.onNext(status.getStatus());
                        e.onComplete();
                    });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer status) {
                        Logger.info("search device success");
                        // searching is checked again here because stopConfig may have run after
                        // the loop emitted.
                        if (isViewAttached() && searching && status > 0) {
                            getView().onDeviceOnline();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void sendWifiConfig() {
        // Needs setWifiCredentials first and a uid of at least 4 characters, or this throws.
        // Example: uid "ABCD1234" with password "pass" gives "1234pass".
        String uid = deviceAddInfo.getUid();
        String devicePassword = uid.substring(uid.length() - 4) + password;
        Logger.info("发送ssid: " + ssid);

        getModel().connectDevice(ssid, devicePassword, new DeviceSettingContract.Callback() {
            @Override
            public void onFinished() {
                // The callback may arrive after the view is gone, so the view is null-checked
                // before onSoundFinished is called.
                if (getView() != null)
                    getView().onSoundFinished();
            }
        });
    }

    @Override
    public void stopConfig() {
        // Clearing searching first stops the pending online wait before playback stops.
        searching = false;
        getModel().stopPlaying();
    }
}
