/*
 * Adds no members of its own; it only ties DeviceEmptyContract.Model to BaseModel.
 */
package com.taltalia.qvfun.device.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device.contract.DeviceEmptyContract;

public class DeviceEmptyModel extends BaseModel implements DeviceEmptyContract.Model {

}
