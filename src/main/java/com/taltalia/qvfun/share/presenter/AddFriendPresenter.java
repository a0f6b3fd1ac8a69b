/*
 * Sends a friend-verification request through the FriendAddRequest model and reports the outcome
 * on the view. The loading indicator is shown before the call, and each callback branch hides it,
 * but only while the view is still attached. Success shows a confirmation and closes the screen.
 * Any failure code leaves the screen open and shows a failure message instead.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.Context;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.share.contract.FriendAddContracts;
import com.taltalia.qvfun.share.model.FriendAddRequest;
import com.spcsmartiot.qvfun.R;

public class AddFriendPresenter extends AbstractPresenter<FriendAddRequest, FriendAddContracts.FriendAddView> implements FriendAddContracts.FriendAddBase {

    /**
     * Used only to resolve the message strings inside the callbacks.
     */
    private Context context;

    public AddFriendPresenter(Context context, FriendAddContracts.FriendAddView view) {
        super(new FriendAddRequest(), view);
        this.context = context;
    }

    @Override
    public void sendFriendVerification(String id, final String account, final String memoName, final String memoMessage) {
        getView().showLoading();
        getModel().addFriend(id, account, memoName, memoMessage, new StateCallback() {

            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_add_friend_send_verification_success));
                    // Closing the activity ends the flow, so the user returns to the screen that
                    // opened it.
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_add_friend_fail_to_send_verification));
                }
            }
        });
    }

}
