/*
 * Declares the MVP contract for changing the account nickname; only the presenter has an
 * operation, and it takes the new nickname.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

public interface AccountInfoContracts {

    interface AccountInfoModel extends IModel {

    }

    interface AccountInfoBase extends BasePresenter {
        void modifyNickName(String nickName);

    }

    interface AccountInfoView extends IView {

    }
}
