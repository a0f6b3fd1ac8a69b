/*
 * Model for the video program contract. It adds nothing to BaseModel.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.deviceManage.contract.VideoProgramContract;

public class DeviceRecordModel extends BaseModel implements VideoProgramContract.VideoProgramModel {
}
