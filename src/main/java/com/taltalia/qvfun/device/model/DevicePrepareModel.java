/*
 * Adds no members of its own; it only ties DevicePrepareContract.Model to BaseModel.
 */
package com.taltalia.qvfun.device.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device.contract.DevicePrepareContract;

public class DevicePrepareModel extends BaseModel implements DevicePrepareContract.Model {

}
