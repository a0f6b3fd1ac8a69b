/*
 * Model for the option contract. It adds nothing to BaseModel.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.deviceManage.contract.OptionContract;

public class OptionModel extends BaseModel implements OptionContract.OptionModel {
}
