/*
 * Adds no members of its own; it only ties DeviceInfoContract.Model to BaseModel.
 */
package com.taltalia.qvfun.device.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device.contract.DeviceInfoContract;

public class DeviceEditModel extends BaseModel implements DeviceInfoContract.Model {

}
