/*
 * Empty view interface that only extends IView and adds no methods.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.IView;

public interface ShareTimeViewContract extends IView {

}
