/*
 * Declares the MVP contract for a received share invitation. The presenter parses an invitation
 * URL and accepts it, and the view displays a device id and an account.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

public interface ShareMessageContracts {

    interface ShareMessageModel extends IModel {

    }

    interface ShareMessageBase extends BasePresenter {
        void acceptInvitation();
        void parseInvitationUrl(String url);

    }

    interface ShareMessageView extends IView {
        void showDeviceId(String deviceId);

        void showAccountId(String account);
    }
}
