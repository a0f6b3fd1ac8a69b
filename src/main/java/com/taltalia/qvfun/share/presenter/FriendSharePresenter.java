/*
 * Manages the friends a device is shared with. loadFriends fetches and caches that list,
 * cancelDeviceShare revokes sharing for the selected friends, and deleteFriendShare fetches the
 * device's default share permission. A cancel builds its request from the chosen entries, skips
 * nulls and does nothing if none remain. A successful cancel closes the screen, while a failure
 * hides the loading indicator and shows a message. Each callback checks isViewAttached before
 * touching the view.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.Context;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.publico.callback.ListCallback;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.share.contract.DeviceShareContracts;
import com.taltalia.qvfun.share.model.DeviceShareRequest;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class FriendSharePresenter extends AbstractPresenter<DeviceShareRequest, DeviceShareContracts.DeviceShareView> implements DeviceShareContracts.DeviceShareBase {

    private Context context;
    /**
     * Holds the last loaded list; it is cleared and refilled on each successful load.
     */
    private List<UserEntry> friends = new ArrayList<>();

    public FriendSharePresenter(Context context, DeviceShareContracts.DeviceShareView view) {
        super(new DeviceShareRequest(), view);
        this.context = context;
    }

    @Override
    public void loadFriends(String id) {
        getView().showLoading();
        getModel().listDeviceSharedFriends(id, new ListCallback() {
            @Override
            public void onListResult(List<UserEntry> users) {
                if (isViewAttached()) {
                    friends.clear();
                    // The entries are copied, so the view receives the presenter's own list
                    // instance.
                    friends.addAll(users);
                    getView().hideLoading();
                    getView().showSharedFriends(friends);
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
    public void cancelDeviceShare(String deviceId, List<UserEntry> selectedFriends) {
        List<FriendsCancelDeviceShareReqContent.Item> items = new ArrayList<>();
        for(int i = 0; i < selectedFriends.size(); i++){
            UserEntry entry = selectedFriends.get(i);
            if (entry != null) {
                FriendsCancelDeviceShareReqContent.Item item = new FriendsCancelDeviceShareReqContent.Item();
                // The account comes from the entry's user id and the account id from its name.
                // This matches how DeviceSharePresenter resolves users by account id.
                item.setAccount(entry.getUserId());
                item.setAccountId(entry.getName());
                items.add(item);
            }
        }
        // Returning before showLoading means an empty or all-null selection sends no request and
        // leaves the view unchanged.
        if(items.size() == 0) return;

        getView().showLoading();
        FriendsCancelDeviceShareReqContent.FriendsContent friendsContent = new FriendsCancelDeviceShareReqContent.FriendsContent();
        friendsContent.setItems(items);
        // The count comes from the filtered list, so it equals the number of items sent. Example:
        // three entries with one null send two items and a count of 2.
        friendsContent.setCount(items.size());
        getModel().cancelDeviceShare(deviceId, friendsContent, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    getView().hideLoading();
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


    /**
     * This method shows no loading indicator, so neither callback has one to hide.
     */
    @Override
    public void deleteFriendShare(String deviceId) {
       // On success the view shows the fetched settings. A failure code leaves the screen open with no message.
       getModel().getDefaultSharePermission(deviceId,new StateCallback(){

           @Override
           public void onFinish() {
               if (isViewAttached()) {
                   getView().showShareSettings();
               }
           }

           @Override
           public void onResult(int code) {

           }
       });

    }
}
