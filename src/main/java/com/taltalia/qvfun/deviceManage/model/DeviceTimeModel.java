/*
 * Model for the device time contract. It adds nothing to BaseModel.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.deviceManage.contract.DeviceTimeContract;

public class DeviceTimeModel extends BaseModel implements DeviceTimeContract.DeviceTimeModel {
}
