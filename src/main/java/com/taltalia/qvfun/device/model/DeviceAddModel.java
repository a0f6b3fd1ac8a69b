/*
 * Adds no members of its own; it only ties DeviceModifyContract.Model to BaseModel.
 */
package com.taltalia.qvfun.device.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device.contract.DeviceModifyContract;

public class DeviceAddModel extends BaseModel implements DeviceModifyContract.Model {

}
