/*
 * Adds a device only after checking that it is online. showDeviceInfo shows loading, asks
 * DeviceRepository for the status of the info's uid, and binds only when that status is 1. The
 * Boolean outcome arrives on the main thread, where success tells the view to submit the device
 * and failure shows the offline toast. Errors hide loading and show the error's message instead.
 * The subscription is kept in the inherited disposables container, so it can be disposed along
 * with the presenter's other work.
 */
package com.taltalia.qvfun.device.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.device.contract.DeviceInfoContract;
import com.taltalia.qvfun.device.model.DeviceRepository;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.entity.Device;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class AddDevicePresenter extends AbstractPresenter<DeviceInfoContract.Model, DeviceInfoContract.View> implements DeviceInfoContract.Presenter {

    public AddDevicePresenter(DeviceInfoContract.Model model, DeviceInfoContract.View view) {
        super(model, view);
    }

    @Override
    public void showDeviceInfo(final DeviceAddInfo info) {
        getView().showLoading();
        // Only the callbacks below are moved to the main thread. No subscribeOn is applied here,
        // so the status lookup and the flatMap run on whatever thread the repository's observables
        // emit on.
        DeviceRepository.getInstance().getDeviceStatus(info.getUid())
                .flatMap(new Function<Integer, ObservableSource<Boolean>>() {
                    // Status 1 switches to the repository's bind result. Any other value, such as
                    // 0, becomes a single false that completes at once, so the subscriber sees one
                    // uniform Boolean either way.
                    @Override
                    public ObservableSource<Boolean> apply(Integer status) throws Exception {
                        //设备在线则绑定，否则返回失败
                        if (status == 1)
                            return DeviceRepository.getInstance().bindDevice(context, info);
                        else return Observable
                                .create(new ObservableOnSubscribe<Boolean>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                                        e.onNext(false);
                                        e.onComplete();
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable here lets the presenter cancel this chain
                        // through its shared container.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        handleResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading must be hidden here as well, because handleResult is never
                        // reached when an error occurs.
                        getView().hideLoading();
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    void handleResult(Boolean result) {
                        Device device = new Device();
                        device.setAuthCode(info.getAuthCode());
                        device.setCid(info.getUid());
                        device.setUserAccount(UserSession.getInstance().getExpireTime());
                        // Loading is hidden before either outcome is shown. A false from
                        // bindDevice and a status other than 1 both end in
                        // key_add_device_offline.
                        getView().hideLoading();
                        if (result) {
                            getView().submitDevice();
                        }else {
                            getView().showToast(R.string.key_add_device_offline);
                        }
                    }
                });
    }
}
