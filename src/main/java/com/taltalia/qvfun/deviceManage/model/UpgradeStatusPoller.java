/*
 * On subscribe, starts a one-second interval. UpgradeRequestIdleFilter filters its ticks,
 * UpgradeStatusQuery turns the ticks it passes into status queries, and UpgradeStatusObserver
 * consumes the results. All three reach the Device and the model's shared flags through this
 * object.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Subscribe-time source for reloadDevice. Polling state is kept on the model, not here.
 */
class UpgradeStatusPoller implements ObservableOnSubscribe<Device> {
    final Device device;
    final DeviceConfigModel model;

    UpgradeStatusPoller(DeviceConfigModel model, Device device) {
        this.model = model;
        this.device = device;
    }

    @Override
    public void subscribe(ObservableEmitter<Device> emitter) throws Exception {
        // Ticks that arrive while a query is pending are dropped, so queries are at least one
        // second apart. doOnSubscribe links the chain's disposable to the outer emitter, so
        // disposing the reloadDevice subscription stops the interval.
        Observable.interval(1, TimeUnit.SECONDS)
                .filter(new UpgradeRequestIdleFilter(this))
                .flatMap(new UpgradeStatusQuery(this))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        emitter.setDisposable(disposable);
                    }
                })
                .subscribe(new UpgradeStatusObserver(this, emitter));
    }
}
