/*
 * Shows the cached friend list at once, then refreshes it from the server and shows it again. Each
 * page that is fetched is merged into UserRegistry rather than replacing it. After either
 * callback, the attached view shows UserRegistry.users. The page number returned decides the
 * new-friends state flag.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.Context;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.publico.callback.PagedListCallback;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.entity.UserRegistry;
import com.taltalia.qvfun.share.contract.FriendListContracts;
import com.taltalia.qvfun.share.model.FriendListRequest;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class FriendsListPresenter extends AbstractPresenter<FriendListRequest, FriendListContracts.FriendListView> implements FriendListContracts.FriendListBase {

    private Context context;
    private List<UserEntry> friends = new ArrayList<>();

    public FriendsListPresenter(Context context, FriendListContracts.FriendListView view) {
        super(new FriendListRequest(), view);
        this.context = context;
    }

    @Override
    public void loadFriends() {
        getView().showLoading();
        // Showing the registry before the request gives the screen content while the network call
        // is pending.
        getView().showFriends(UserRegistry.users);
        getModel().getFriendsList(new PagedListCallback() {
            @Override
            public void onListResult(List<UserEntry> users, int currentPage) {
                if (isViewAttached()) {
                    UserRegistry.mergeUsers(users);
                    getView().showFriends(UserRegistry.users);
                    getView().hideLoading();
                    // Example: a response for page 1 sets the state to false, and any other page
                    // number sets it to true.
                    if (currentPage == 1)
                        getView().showNewFriendsState(false);
                    else
                        getView().showNewFriendsState(true);
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().showFriends(UserRegistry.users);
                    getView().hideLoading();
                    getView().showMessage(context.getResources().getString(R.string.key_friends_list_get_friends_fail));
                }
            }
        });
    }

}
