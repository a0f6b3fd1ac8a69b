/*
 * Adds no members of its own; it only ties DeviceSsidContract.Model to BaseModel.
 */
package com.taltalia.qvfun.device.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device.contract.DeviceSsidContract;

public class DeviceSearchModel extends BaseModel implements DeviceSsidContract.Model {

}
