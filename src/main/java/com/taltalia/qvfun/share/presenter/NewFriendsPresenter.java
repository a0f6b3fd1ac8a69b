/*
 * Handles pending friend entries: loading them, deleting one, changing the sharing state of one,
 * opening the add-friend screen and renaming. Every index argument points into the presenter's
 * friends list, which loadFriends replaces on each successful load. Those indexes must therefore
 * come from the list the view was last given. Delete and authorization reload the list on success
 * rather than editing it in place.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.publico.callback.ListCallback;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.share.contract.NewFriendsContracts;
import com.taltalia.qvfun.share.model.NewFriendsRequest;
import com.taltalia.qvfun.share.view.FriendsAddActivity;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsPresenter extends AbstractPresenter<NewFriendsRequest, NewFriendsContracts.NewFriendsView>
        implements NewFriendsContracts.NewFriendsBase {
    private Context context;
    /**
     * This is the same list object passed to showNewFriends, and the index arguments of the other
     * methods refer to it.
     */
    private List<UserEntry> friends = new ArrayList<>();

    public NewFriendsPresenter(Context context, NewFriendsContracts.NewFriendsView view) {
        super(new NewFriendsRequest(), view);
        this.context = context;
    }

    @Override
    public void loadFriends() {
        getView().showLoading();
        getModel().getFriendsList(new ListCallback() {
            @Override
            public void onListResult(List<UserEntry> users) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    friends.clear();
                    friends.addAll(users);
                    getView().showNewFriends(friends);
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_new_friends_get_friends_fail));
                }
            }
        });
    }

    @Override
    public void deleteFriend(int index) {
        getView().showLoading();
        // The entry is read before the request, so an index outside the current list throws before
        // any network call is made.
        final UserEntry entry = friends.get(index);
        getModel().deleteFriend(entry.getName(), entry.getUserId(), new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    // Reloading hides the loading indicator when its own callback runs, and it
                    // refreshes friends from the server instead of removing the entry locally.
                    loadFriends();
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_alarm_delete_failed));
                }
            }
        });
    }

    @Override
    public void openAddFriend(int index) {
        UserEntry entry = friends.get(index);

        String title = entry.getUsername();
        // Example: a username of "" with user id "u1" gives the memo name "u1".
        if (TextUtils.isEmpty(title)) title = entry.getUserId();

        Intent intent = new Intent(context, FriendsAddActivity.class);
        intent.putExtra("id", entry.getName());
        intent.putExtra("account", entry.getUserId());
        intent.putExtra("memoName", title);
        // The entry's region value is passed as the message extra.
        intent.putExtra("message", entry.getRegion());
        context.startActivity(intent);
    }

    @Override
    public void changeFriendShare(final int index, final int state) {
        getView().showLoading();
        final UserEntry entry = friends.get(index);
        getModel().authFriend(entry.getName(), state, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    // The reload is asynchronous, so showNewFriend runs before the new list
                    // arrives. The entry was captured before the request, so it still refers to
                    // the authorized user after friends is replaced.
                    loadFriends();
                    // Only state 1 reports the entry as a new friend; any other state just
                    // reloads.
                    if (state == 1)
                        getView().showNewFriend(entry);
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void modifyRemarkName(final UserEntry entry, final String title) {
        getView().showLoading();
        getModel().editFriendMemoName(entry, title, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    // Only the local title changes: the list is not reloaded and the view is not
                    // asked to redraw.
                    entry.setTitle(title);
                    getView().hideLoading();
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_add_friend_modify_remark_name_fail));
                }
            }
        });
    }
}
