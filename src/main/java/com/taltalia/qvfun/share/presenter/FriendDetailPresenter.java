/*
 * Drives the friend detail screen: it loads the devices shared with one friend, opens device
 * selection, renames the friend's memo and deletes the friend. Loaded devices are cached in the
 * devices list, which openDeviceSelect hands to the selection screen. If loadFriendDevices has not
 * yet succeeded, that screen receives an empty list. Each model call shows a loading indicator,
 * and its callback hides it or closes the screen, but only while the view is attached.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.share.contract.FriendManageContracts;
import com.taltalia.qvfun.share.model.FriendManageRequest;
import com.taltalia.qvfun.share.view.FriendsDeviceSelectActivity;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class FriendDetailPresenter extends AbstractPresenter<FriendManageRequest, FriendManageContracts.FriendManageView>
        implements FriendManageContracts.FriendManageBase {

    private Context context;
    /**
     * Filled by loadFriendDevices and read by openDeviceSelect; it starts empty.
     */
    private List<Device> devices = new ArrayList<>();

    public FriendDetailPresenter(Context context, FriendManageContracts.FriendManageView view) {
        super(new FriendManageRequest(), view);
        this.context = context;
    }

    @Override
    public void loadFriendDevices(String account, String userId) {
        getView().showLoading();
        getModel().getSharedDevices(account, userId, new FriendManageContracts.SharedDevicesCallback() {
            @Override
            public void onDevicesLoaded(List<Device> list) {
                if (isViewAttached()) {
                    // The list is replaced rather than appended to, so reloading never duplicates
                    // devices.
                    devices.clear();
                    devices.addAll(list);
                    getView().showSharedDevices(devices);
                    getView().hideLoading();
                }
            }

            @Override
            public void onErrorCode(int code) {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void openDeviceSelect(String account, String userId) {
        Intent intent = new Intent(context, FriendsDeviceSelectActivity.class);
        // The cast holds because the field is created as an ArrayList and never reassigned. The
        // intent writes each Device as a Parcelable.
        intent.putParcelableArrayListExtra("devices", (ArrayList<? extends Parcelable>) devices);
        intent.putExtra("accountId", account);
        intent.putExtra("account", userId);
        // The screen is started from the presenter's context, not from the view's activity.
        context.startActivity(intent);
    }

    @Override
    public void modifyRemarkName(final UserEntry entry, final String title) {
        getView().showLoading();
        getModel().editFriendMemoName(entry, title, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    // The local entry changes only after the server accepts the new name, so a
                    // failed rename keeps the old title.
                    entry.setTitle(title);
                    getView().hideLoading();
                    getView().refreshRemarkName();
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

    @Override
    public void deleteFriend(final UserEntry entry) {
        getView().showLoading();
        getModel().deleteFriend(entry, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    // On success the screen closes at once, and no confirmation message is shown.
                    getView().getActivity().finish();
                }
            }
            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_add_friend_delete_friend_fail));
                }
            }
        });
    }

}
