/*
 * Model for the toggle contract. It adds nothing to BaseModel.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.deviceManage.contract.ToggleContract;

public class ToggleModel extends BaseModel implements ToggleContract.ToggleModel {
}
