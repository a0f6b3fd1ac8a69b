/*
 * Adds no members of its own; it only ties DeviceStubContract.Model to BaseModel.
 */
package com.taltalia.qvfun.device.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device.contract.DeviceStubContract;

public class DeviceStubModel extends BaseModel implements DeviceStubContract.Model {

}
