package com.taltalia.qvfun.main.alarm;

import com.qing.mvpart.a.a_2;
import com.taltalia.qvfun.main.contract.ChannelContract;

/**
 * Channel model with no behaviour beyond what its base class supplies.
 */
public class ChannelModelImpl extends a_2 implements ChannelContract.ChannelModel {
}
