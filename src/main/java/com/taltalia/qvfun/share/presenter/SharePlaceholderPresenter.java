/*
 * Presenter for the friend contracts that has no model, no view and no methods of its own. Its
 * protected constructor passes null for both.
 */
package com.taltalia.qvfun.share.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.share.contract.FriendBaseContract;
import com.taltalia.qvfun.share.contract.FriendViewContract;

public class SharePlaceholderPresenter extends AbstractPresenter<Object, FriendViewContract> implements FriendBaseContract {

    protected SharePlaceholderPresenter() {
        super(null, null);
    }

}
