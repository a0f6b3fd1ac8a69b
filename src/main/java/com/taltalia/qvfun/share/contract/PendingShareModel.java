/*
 * Empty model interface that only extends IModel and adds no methods.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.IModel;

public interface PendingShareModel extends IModel {

}
