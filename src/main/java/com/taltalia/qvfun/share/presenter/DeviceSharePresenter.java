/*
 * Builds and keeps the friend list for sharing one device, backed by the process-wide UserRegistry
 * and a presenter-local friends list. updateSelectedFriends fetches the friend list and merges it
 * into the registry. It then fills friends with everyone not yet selected in mode 0, or with
 * exactly the selected accounts in any other mode. addDeviceShare and cancelFriendDeviceShare call
 * the model and, on success, drop the affected accounts from friends, refresh the view and close
 * the screen. Every callback touches the view only after checking isViewAttached.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.Context;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.publico.callback.ListCallback;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.entity.UserRegistry;
import com.taltalia.qvfun.share.contract.DeviceShareFriendsContracts;
import com.taltalia.qvfun.share.model.DeviceShareFriendsRequest;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceSharePresenter extends AbstractPresenter<DeviceShareFriendsRequest, DeviceShareFriendsContracts.DeviceShareFriendsView>
        implements DeviceShareFriendsContracts.DeviceShareFriendsBase {

    private Context context;
    /**
     * Reused across calls: it is cleared at the start of each successful load and trimmed after a
     * successful add or cancel.
     */
    private List<UserEntry> friends = new ArrayList<>();

    public DeviceSharePresenter(Context context, DeviceShareFriendsContracts.DeviceShareFriendsView view) {
        super(new DeviceShareFriendsRequest(), view);
        this.context = context;
    }

    @Override
    public void updateSelectedFriends(final ArrayList<String> selectedFriends, final int mode) {
        getView().showLoading();
        getModel().getFriendsList(new ListCallback() {
            @Override
            public void onListResult(List<UserEntry> users) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // Merging first lets the findUser lookups below resolve accounts that arrived
                    // in this response.
                    UserRegistry.mergeUsers(users);
                    UserEntry user;
                    friends.clear();
                    // Example: if the registry holds A, B and C and selectedFriends is [B], mode 0
                    // shows A and C, while any other mode shows only B.
                    if (mode == 0) {
                        friends.addAll(UserRegistry.users);
                        for (int i = 0; i < selectedFriends.size(); i++) {
                            user = UserRegistry.findUser(selectedFriends.get(i));
                            // Removal matches with equals against entries that were copied from
                            // the registry just above.
                            friends.remove(user);
                        }
                        getView().showFriends(friends);
                    } else {
                        for (int i = 0; i < selectedFriends.size(); i++) {
                            user = UserRegistry.findUser(selectedFriends.get(i));
                            // Entries are added in the order of selectedFriends, so an account id
                            // listed twice appears twice.
                            friends.add(user);
                        }
                        getView().showFriends(friends);
                    }
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    // On failure, friends keeps its previous contents and the view is not
                    // refreshed.
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void addDeviceShare(String deviceId, final List<FriendsDeviceAddShareReqContent.Item> items) {
        // A failure leaves friends untouched and shows a message. Success trims the list by each
        // item's account id before finishing.
        getModel().addDeviceShare(deviceId, items, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    UserEntry user;
                    for (int i = 0; i < items.size(); i++) {
                        user = UserRegistry.findUser(items.get(i).getAccountId());
                        // Each shared account is looked up by its account id and dropped from the
                        // list the view shows.
                        friends.remove(user);
                    }
                    getView().hideLoading();
                    getView().showFriends(friends);
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_share_device_fail_to_add_friend));
                }
            }
        });
    }

    @Override
    public void cancelFriendDeviceShare(String deviceId, final FriendsCancelDeviceShareReqContent.FriendsContent friendsContent) {
        getView().showLoading();
        getModel().cancelDeviceShare(deviceId, friendsContent, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    UserEntry user;
                    // The items to drop are read back from the same request object sent to the
                    // model, so the view update matches exactly what was cancelled.
                    List<FriendsCancelDeviceShareReqContent.Item> items = friendsContent.getItems();
                    for (int i = 0; i < items.size(); i++) {
                        user = UserRegistry.findUser(items.get(i).getAccountId());
                        friends.remove(user);
                    }
                    getView().hideLoading();
                    getView().showFriends(friends);
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_share_device_fail_to_delete_friend));
                }
            }
        });
    }

}
