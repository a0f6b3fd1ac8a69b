/*
 * Lets an interval tick through only while the model has no status request pending, so at most one
 * upgrade-status query is in flight. The tick value itself is ignored.
 */
package com.taltalia.qvfun.deviceManage.model;

import io.reactivex.functions.Predicate;

class UpgradeRequestIdleFilter implements Predicate<Long> {
    final UpgradeStatusPoller poller;

    UpgradeRequestIdleFilter(UpgradeStatusPoller poller) {
        this.poller = poller;
    }

    @Override
    public boolean test(Long aLong) throws Exception {
        return isRequestIdle(aLong);
    }

    public boolean isRequestIdle(Long aLong) throws Exception {
        return !poller.model.requestPending;
    }
}
