/*
 * Receives each upgrade-status result in reloadDevice's poll. It clears the pending flag so a
 * later tick can query again, and counts status-1 results on the model. When polling should stop,
 * it disposes the interval chain, copies the status, version and time onto the poller's Device,
 * and emits that Device once.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.taltalia.common.util.Logger;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class UpgradeStatusObserver implements Observer<QvDeviceUpgradeStatusInfo> {
    final UpgradeStatusPoller poller;
    final ObservableEmitter<Device> emitter;
    Disposable disposable;

    UpgradeStatusObserver(UpgradeStatusPoller poller, ObservableEmitter<Device> emitter) {
        this.poller = poller;
        this.emitter = emitter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(QvDeviceUpgradeStatusInfo info) {
        onUpgradeStatus(info);
    }

    public void onUpgradeStatus(QvDeviceUpgradeStatusInfo info) {
        Logger.info("device upgrade status " + poller.model.retryCount + " : " + info.getStatus());
        poller.model.requestPending = false;
        // Status 1 keeps the poll going while retryCount is at most 3. Any other status ends it at
        // once. For example, the results 1, 1, 2 stop at the third result, and the Device carries
        // status 2.
        if (info.getStatus() == 1 && poller.model.retryCount <= 3) {
            poller.model.retryCount++;
        } else {
            disposable.dispose();
            poller.device.setUpgradeStatus(info.getStatus());
            poller.device.setLatestVersion(info.getVersion());
            poller.device.setLatestVersionReleaseTime(info.getTime());
            emitter.onNext(poller.device);
            emitter.onComplete();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // An error from any query ends the interval chain and goes to the caller through
        // EmitterUtils.
        EmitterUtils.onError(emitter, throwable);
    }

    @Override
    public void onComplete() {
    }
}
