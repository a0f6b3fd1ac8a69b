/*
 * Empty presenter interface that only extends BasePresenter and adds no methods.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;

public interface FriendBaseContract extends BasePresenter {

}
