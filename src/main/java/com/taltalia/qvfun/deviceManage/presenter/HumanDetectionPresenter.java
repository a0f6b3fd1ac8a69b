/*
 * Toggles a device's human-detection and human-trace settings. Each method first checks the
 * device's online status through DeviceHelper, then sends the inverted flag through QvDeviceCore.
 * The chain is subscribed on the io scheduler and observed on the main thread. The Device flag is
 * flipped only once the request emits, and on failure the view's option is reset to the unchanged
 * flag.
 */
package com.taltalia.qvfun.deviceManage.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.qvfun.deviceManage.contract.OptionContract;
import com.taltalia.qvfun.deviceManage.model.OptionModel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.DeviceHelper;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class HumanDetectionPresenter extends AbstractPresenter<OptionContract.OptionModel, OptionContract.OptionView> implements
        OptionContract.OptionPresenter {


    /**
     * Always uses a new OptionModel; the methods below call QvDeviceCore directly rather than the
     * model.
     */
    public HumanDetectionPresenter(OptionContract.OptionView view) {
        super(new OptionModel(), view);
    }

    public void setHumanDetection(final Device device) {
        getView().showLoading();
        // Captured before the call so the request sends the opposite of the current setting, for
        // example false when detection is on.
        final boolean enabled = !device.isHumanDetection();
        // The request is sent with the Device emitted by checkOnlineStatus, while the Device
        // passed in is the one updated in onNext.
        DeviceHelper.checkOnlineStatus(device)
                .flatMap(new Function<Device, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Device device) throws Exception {
                        return QvDeviceCore.getInstance().setHumanDetection(device.toQvDevice(), enabled);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Recomputed from the current flag instead of reusing the captured value,
                        // so every onNext inverts the flag once more.
                        boolean enabled = !device.isHumanDetection();
                        // The new flag is stored on the Device, but save is not called here.
                        device.setHumanDetection(enabled);
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().setOptionOne(enabled);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Resets the first option to the stored, unchanged flag.
                            getView().setOptionOne(device.isHumanDetection());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as setHumanDetection, driven by the humanTrace flag and the second option.
     */
    public void setHumanTraceInfo(final Device device) {
        getView().showLoading();
        // Same inversion as above: true is sent when trace is currently off.
        final boolean enabled = !device.isHumanTrace();
        DeviceHelper.checkOnlineStatus(device)
                .flatMap(new Function<Device, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Device device) throws Exception {
                        return QvDeviceCore.getInstance().setHumanTraceInfo(device.toQvDevice(), enabled);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Flips humanTrace independently of the humanDetection flag.
                        boolean enabled = !device.isHumanTrace();
                        device.setHumanTrace(enabled);
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().setOptionTwo(enabled);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Resets the second option to the stored, unchanged trace flag.
                            getView().setOptionTwo(device.isHumanTrace());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
