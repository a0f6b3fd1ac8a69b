/*
 * Implements DeviceNameContract.Model and adds only a teardown hook that logs "destroy" after the
 * BaseModel teardown has run.
 */
package com.taltalia.qvfun.device.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.device.contract.DeviceNameContract;

public class DeviceDestroyModel extends BaseModel implements DeviceNameContract.Model {
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("destroy");
    }
}
