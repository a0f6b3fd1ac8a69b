package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

/**
 * Types for share messages; the view gets a user id or an error text.
 */
public interface ShareMessageContracts {

    interface ShareMessageModel extends IModel {

    }

    interface ShareMessageBase extends BasePresenter {

    }

    interface ShareMessageView extends IView {
        void showMessage(String userId);

        void showError(String errorMessage);
    }
}
