/*
 * Looks up a user by id and opens one of three screens, chosen by the index value of the first
 * result. A null result list is reported as a user that does not exist, and any failure code shows
 * a search-failed message. Before the friend detail screen opens, the found user is added to the
 * shared UserRegistry if it is not already there. The search screen finishes after every
 * successful result.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.Context;
import android.content.Intent;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.publico.callback.ListCallback;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.entity.UserRegistry;
import com.taltalia.qvfun.share.contract.FriendSearchContracts;
import com.taltalia.qvfun.share.model.FriendSearchRequest;
import com.taltalia.qvfun.share.view.FriendsDetailActivity;
import com.taltalia.qvfun.share.view.FriendsNewActivity;
import com.taltalia.qvfun.share.view.FriendsSearchDetailActivity;
import com.spcsmartiot.qvfun.R;

import java.util.List;

public class FriendSearchPresenter extends AbstractPresenter<FriendSearchRequest, FriendSearchContracts.FriendSearchView>
        implements FriendSearchContracts.FriendSearchBase {

    private Context context;

    public FriendSearchPresenter(Context context, FriendSearchContracts.FriendSearchView view) {
        super(new FriendSearchRequest(), view);
        this.context = context;
    }

    @Override
    public void searchFriend(String userId) {
        getView().showLoading();
        getModel().searchFriend(userId, new ListCallback() {
            @Override
            public void onListResult(List<UserEntry> users) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // A null list tells the view that the user does not exist. A non-null list must
                    // hold at least one user, because get(0) is read without a size check.
                    if (users == null) {
                        getView().onUserNotExist();
                    } else {
                        UserEntry user = users.get(0);
                        int index = user.getIndex();
                        Intent intent = new Intent();
                        // Index 0 opens friend details keyed by the user's name. Values 1, 2 and 5
                        // open the new-friends screen with no extras. Every other value opens the
                        // search detail screen with the user's fields as extras.
                        switch (index) {
                            case 0:
                                // The containment check keeps the registry from gaining a
                                // duplicate when the same user is searched again.
                                if (!UserRegistry.containsUser(user))
                                    UserRegistry.users.add(user);

                                intent.setClass(context, FriendsDetailActivity.class);
                                intent.putExtra("account_id", user.getName());
                                break;
                            case 1:
                            case 2:
                            case 5:
                                intent.setClass(context, FriendsNewActivity.class);
                                break;
                            default:
                                // Example: a result with index 3 lands here and passes the user's
                                // name, username, user id and phone as extras.
                                intent.setClass(context, FriendsSearchDetailActivity.class);
                                intent.putExtra("id", user.getName());
                                intent.putExtra("nick", user.getUsername());
                                intent.putExtra("account", user.getUserId());
                                intent.putExtra("avatar", user.getPhone());
                                break;
                        }
                        // The new screen starts before the search screen finishes, so leaving it
                        // returns the user to the screen that came before the search.
                        context.startActivity(intent);
                        getView().getActivity().finish();
                    }
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_add_friend_search_failed));
                }
            }
        });
    }

}
