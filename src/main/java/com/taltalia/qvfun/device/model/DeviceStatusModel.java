/*
 * Adds no members of its own; it only ties DeviceListContract.Model to BaseModel.
 */
package com.taltalia.qvfun.device.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device.contract.DeviceListContract;

public class DeviceStatusModel extends BaseModel implements DeviceListContract.Model {

}
