/*
 * Presenter that requests an invitation code by umid and copies text to the clipboard.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;

public interface PendingShareBase extends BasePresenter {
    void requestInvitationCode(String umid);
    void copyToClipboard(String msg);

}
