/*
 * Adds no members of its own; it only ties DeviceIntentContract.Model to BaseModel.
 */
package com.taltalia.qvfun.device.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device.contract.DeviceIntentContract;

public class DeviceIntentModel extends BaseModel implements DeviceIntentContract.Model {

}
