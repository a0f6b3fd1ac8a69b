/*
 * Model for the empty contract. It adds nothing to BaseModel.
 */
package com.taltalia.qvfun.deviceManage.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.deviceManage.contract.EmptyContract;

public class EmptyModel extends BaseModel implements EmptyContract.EmptyModel {
}
