/*
 * Drives adding a device by QR code. createQrCode has the model encode the device info, the Wi-Fi
 * name and the password into a bitmap, then hands that bitmap to the view. bindWhenOnline looks up
 * the uid's status and binds only at status 1. On the main thread it then tells the view to save
 * the QR code on success, or shows the offline toast on failure.
 */
package com.taltalia.qvfun.device.presenter;

import android.graphics.Bitmap;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.device.contract.QrCodeContract;
import com.taltalia.qvfun.device.model.DeviceRepository;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class AddDeviceQrPresenter extends AbstractPresenter<QrCodeContract.Model, QrCodeContract.View> implements QrCodeContract.Presenter {

    public AddDeviceQrPresenter(QrCodeContract.Model model, QrCodeContract.View view) {
        super(model, view);
    }

    @Override
    public void createQrCode(DeviceAddInfo info, String ssid, String password) {
        Bitmap bitmap = getModel().createQrCode(info, ssid, password);
        // A null bitmap is dropped silently: the view gets neither an image nor an error.
        if (bitmap != null) {
            getView().showQrBitmap(bitmap);
        }
    }

    @Override
    public void bindWhenOnline(final DeviceAddInfo info) {
        getView().showLoading();
        DeviceRepository.getInstance().getDeviceStatus(info.getUid())
                .flatMap(new Function<Integer, ObservableSource<Boolean>>() {
                    // Status 1 hands over to the repository bind. Every other status becomes one
                    // false followed by completion, which ends in the offline toast.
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
                        // The Disposable is kept in the inherited disposables, so the presenter
                        // can dispose the pending check.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        handleResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors bypass handleResult, so loading is hidden here before the message
                        // is shown.
                        getView().hideLoading();
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    void handleResult(Boolean result) {
                        // Loading is hidden first, so it is gone whichever outcome follows.
                        getView().hideLoading();
                        if (result) {
                            getView().saveQrCode();
                        }else {
                            getView().showToast(R.string.key_add_device_offline);
                        }
                    }
                });
    }
}
