/*
 * Model for the device info contract. It adds nothing to BaseModel.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.deviceManage.contract.DeviceInfoContract;

public class NetworkConfigModel extends BaseModel implements DeviceInfoContract.DeviceInfoModel {
}
