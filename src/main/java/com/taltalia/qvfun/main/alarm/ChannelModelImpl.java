/*
 * Empty model that satisfies ChannelContract.ChannelModel by extending BaseModel.
 */
package com.taltalia.qvfun.main.alarm;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.main.contract.ChannelContract;

public class ChannelModelImpl extends BaseModel implements ChannelContract.ChannelModel {
}
