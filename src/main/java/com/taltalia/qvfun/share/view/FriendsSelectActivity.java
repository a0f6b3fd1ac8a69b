/*
 * Lets the user pick friends either to share one device with or to stop sharing it with, depending
 * on the "type" intent extra. initData reads the extras, looks up the device, wires the title
 * bar's right-hand action for the chosen mode and then asks the presenter to update the selected
 * friends. The presenter answers through showFriends, which builds the list adapter once. The
 * adapter's select and deselect callbacks grow or shrink either addItems or removeItems. The
 * right-hand action sends the list to the presenter only when it is non-empty, and its colour
 * shows whether anything is selected.
 */
package com.taltalia.qvfun.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.share.adapter.SelectFriendsAdapter;
import com.taltalia.qvfun.share.contract.DeviceShareFriendsContracts;
import com.taltalia.qvfun.share.presenter.DeviceSharePresenter;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class FriendsSelectActivity extends TitlebarBaseActivity implements DeviceShareFriendsContracts.DeviceShareFriendsView {
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Created on the first showFriends call only; later calls just refresh it, so the selection
     * listener is installed once.
     */
    private SelectFriendsAdapter adapter;
    private String deviceId;
    /**
     * Looked up by deviceId in initData; each add item copies its periods, weekdays and powers.
     */
    private Device device;
    /**
     * Pending request entries for the add mode; one is appended per selected friend and removed on
     * deselection.
     */
    private List<FriendsDeviceAddShareReqContent.Item> addItems = new ArrayList<>();
    /**
     * Pending request entries for the remove mode, kept the same way as addItems; only the list
     * for the current type is ever filled.
     */
    private List<FriendsCancelDeviceShareReqContent.Item> removeItems = new ArrayList<>();
    private int type;// 0标识添加共享用户，1标识删除共享用户
    /**
     * Replaced on every showFriends call; the selection callbacks look up a tapped position in
     * this list.
     */
    private List<UserEntry> friends = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return newSharePresenter();
    }
    public DeviceSharePresenter newSharePresenter() {
        return new DeviceSharePresenter(this,this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_select;
    }

    @Override
    public void initView(Bundle savedInstance) {
        // A plain back-arrow title set before the extras are read; initData sets the title again,
        // together with the right-hand action.
        setTitlebar(getString(R.string.key_share_device_choose_friends), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        ArrayList<String> friendsContain = intent.getStringArrayListExtra("friendsContain");
        deviceId = intent.getStringExtra("deviceId");
        device = DeviceManager.findDevice(deviceId);
        // Missing extra falls back to 0, so the add mode is the default.
        type = intent.getIntExtra("type", 0);
        if (type == 0) {
            setTitlebar(getString(R.string.key_share_device_choose_friends), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            setRightText(getString(R.string.key_add_friend_add), getResources().getColor(R.color.qr_title_bg), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with nothing selected sends no request.
                    if (addItems.size() > 0)
                        ((DeviceSharePresenter) getPresenter()).addDeviceShare(deviceId, addItems);
                }
            });
        } else {
            setTitlebar(getString(R.string.key_share_device_choose_friends), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Every type other than 0 takes this remove branch.
            setRightText(getString(R.string.key_share_device_remove), getResources().getColor(R.color.qr_title_bg), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (removeItems.size() > 0) {
                        // The request carries the items together with their count, taken from the
                        // list size at tap time, e.g. three selected friends give a count of 3.
                        FriendsCancelDeviceShareReqContent.FriendsContent content = new FriendsCancelDeviceShareReqContent.FriendsContent();
                        content.setItems(removeItems);
                        content.setCount(removeItems.size());
                        ((DeviceSharePresenter) getPresenter()).cancelFriendDeviceShare(deviceId, content);
                    }
                }
            });
        }
        ((DeviceSharePresenter) getPresenter()).updateSelectedFriends(friendsContain, type);
    }

    @Override
    public void showFriends(List<UserEntry> friendlist) {
        // Stored before the adapter check so that the selection callbacks index into the most
        // recently delivered list.
        friends = friendlist;
        if (adapter == null) {
            adapter = new SelectFriendsAdapter(this, friendlist, new SelectFriendsAdapter.OnSelectionListener() {
                @Override
                public void onSelected(int position) {
                    // The position comes from the adapter and is used directly as an index into
                    // friends.
                    UserEntry user = friends.get(position);
                    if (type == 0) {
                        FriendsDeviceAddShareReqContent.Item item = new FriendsDeviceAddShareReqContent.Item();
                        item.setAccount(user.getUserId());
                        item.setAccountId(user.getName());
                        item.setPeriods(device.getPeriods());
                        item.setWeekdays(device.getWeekdays());
                        item.setPowers(device.getPowers());
                        addItems.add(item);
                        // Switching to the title_right colour marks that a request is ready to
                        // send; the deselection branch restores qr_title_bg once the list is empty
                        // again.
                        updateRightText(getString(R.string.key_add_friend_add), getResources().getColor(R.color.title_right));
                    } else {
                        FriendsCancelDeviceShareReqContent.Item item = new FriendsCancelDeviceShareReqContent.Item();
                        item.setAccount(user.getUserId());
                        item.setAccountId(user.getName());
                        removeItems.add(item);
                        updateRightText(getString(R.string.key_share_device_remove), getResources().getColor(R.color.title_right));
                    }
                }

                @Override
                public void onDeselected(int position) {

                    UserEntry user = friends.get(position);
                    if (type == 0) {

                        // Scans in order and removes only the first entry whose account or
                        // accountId matches the friend, then stops.
                        for (int i = 0; i < addItems.size(); i++) {
                            FriendsDeviceAddShareReqContent.Item item = addItems.get(i);
                            if (item.getAccount().equals(user.getUserId()) || item.getAccountId().equals(user.getName())) {
                                addItems.remove(i);
                                break;
                            }
                        }
                        if(addItems.size() == 0){
                            updateRightText(getString(R.string.key_add_friend_add), getResources().getColor(R.color.qr_title_bg));
                        }

                    } else {

                        for (int i = 0; i < removeItems.size(); i++) {
                            FriendsCancelDeviceShareReqContent.Item item = removeItems.get(i);
                            if (item.getAccount().equals(user.getUserId()) || item.getAccountId().equals(user.getName())) {
                                removeItems.remove(i);
                                break;
                            }
                        }
                        if(removeItems.size() == 0){
                            updateRightText(getString(R.string.key_share_device_remove), getResources().getColor(R.color.qr_title_bg));
                        }
                    }
                }
            });

            // Attached on the first call only; the else branch relies on notifyDataSetChanged to
            // redraw the existing adapter.
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
