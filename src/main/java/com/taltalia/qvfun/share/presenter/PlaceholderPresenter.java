/*
 * Presenter for the share-time contracts that has no model, no view and no methods of its own. Its
 * protected constructor passes null for both.
 */
package com.taltalia.qvfun.share.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.share.contract.ShareTimeBaseContract;
import com.taltalia.qvfun.share.contract.ShareTimeViewContract;

public class PlaceholderPresenter extends AbstractPresenter<Object, ShareTimeViewContract> implements ShareTimeBaseContract {

    protected PlaceholderPresenter() {
        super(null, null);
    }

}
