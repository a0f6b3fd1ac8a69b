/*
 * Sends the cry-detection switch and sensitivity to the device through QvDeviceCore, then reflects
 * the result in the toggle view and on the local Device object. The request runs on the io
 * scheduler and its outcome is handled on the main thread.
 */
package com.taltalia.qvfun.deviceManage.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.qvfun.deviceManage.contract.ToggleContract;
import com.taltalia.qvfun.deviceManage.model.ToggleModel;
import com.taltalia.qvfun.deviceManage.view.DeviceCryDetectionActivity;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the cry detection toggle. setDevice must be called before setCryingDetection,
 * because that method dereferences the device.
 */
public class CryDetectionPresenter extends AbstractPresenter<ToggleContract.ToggleModel, ToggleContract.ToggleView> implements ToggleContract.TogglePresenter {
    /**
     * Null until setDevice. It is read when the request is built and again in onNext, so replacing
     * it mid-request changes which object receives the new values.
     */
    private Device device;

    public CryDetectionPresenter(ToggleModel model, DeviceCryDetectionActivity view) {
        super(model, view);
    }

    /**
     * The optional callback runs only on success, even if the view has detached; on failure it is
     * never called.
     */
    public void setCryingDetection(boolean on, int dynamicSensitivity, final MotionDetectionPresenter.DoneCallback
            callback) {
        getView().showLoading();
        QvDeviceCore.getInstance().setCryingDetection(device.toQvDevice(), on, dynamicSensitivity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().setToggled(on);
                        }
                        if (callback != null) {
                            callback.onDone();
                        }
                        // The local Device is updated only after the request emits, and save is
                        // not called here.
                        device.setCryDetection(on);
                        device.setCryDetectionSensitivity(dynamicSensitivity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading state is cleared; the toggle and the Device
                        // keep their previous values.
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
