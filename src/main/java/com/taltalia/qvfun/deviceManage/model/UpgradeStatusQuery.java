/*
 * Turns each tick that passes the filter into an upgrade-status request for the poller's device.
 * It marks the request as pending first, so the filter blocks further ticks until the observer
 * clears the flag.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.taltalia.core.QvDeviceCore;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class UpgradeStatusQuery implements Function<Long, ObservableSource<QvDeviceUpgradeStatusInfo>> {
    final UpgradeStatusPoller poller;

    UpgradeStatusQuery(UpgradeStatusPoller poller) {
        this.poller = poller;
    }

    @Override
    public ObservableSource<QvDeviceUpgradeStatusInfo> apply(Long aLong) throws Exception {
        return queryUpgradeStatus(aLong);
    }

    public ObservableSource<QvDeviceUpgradeStatusInfo> queryUpgradeStatus(Long aLong) throws Exception {
        // The pending flag is set before the request is created, so no second tick can get through
        // in between.
        poller.model.requestPending = true;
        return QvDeviceCore.getInstance().getDeviceUpgradeStatus(poller.device.toQvDevice());
    }
}
