/*
 * Shows the account page: user name, device count and a mobile-network switch, with links to the
 * settings, friends, shared devices, album, about and help screens. The SettingPresenter pushes
 * values back through showDeviceCount, showUserName and showMobileNetworkTip. The user is reloaded
 * on every resume and whenever the fragment becomes visible again. The switch state is loaded in
 * initData and flipped through the presenter on tap.
 */
package com.taltalia.qvfun.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.account.view.activity.HelpActivity;
import com.taltalia.qvfun.main.alarm.ChannelModelImpl;
import com.taltalia.qvfun.main.contract.ChannelContract;
import com.taltalia.qvfun.main.presenter.SettingPresenter;
import com.taltalia.qvfun.me.view.MeAboutActivity;
import com.taltalia.qvfun.me.view.MeSettingActivity;
import com.taltalia.qvfun.me.view.PhotoAlbumActivity;
import com.taltalia.qvfun.me.view.WebUserHelpActivity;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.base.BaseFragment;
import com.taltalia.qvfun.share.view.FriendsListActivity;
import com.taltalia.qvfun.share.view.FriendsMySharedDeviceActivity;
import com.spcsmartiot.qvfun.R;

public class MainMeFragment extends BaseFragment implements ChannelContract.ChannelView {
    /**
     * Filled in and cleared by MainMeFragment_ViewBinding; every bound view except tvDeviceCount
     * and llMobileNetworkSwitch also forwards its clicks to onViewClicked.
     */
    @BindView(R.id.ib_setting)
    ImageButton ib_setting;
    @BindView(R.id.tv_photo_album)
    TextView tvPhotoAlbum;
    @BindView(R.id.tv_share_device)
    TextView tvShareDevice;
    @BindView(R.id.tv_friends)
    TextView tvFriends;
    @BindView(R.id.tv_device_count)
    TextView tvDeviceCount;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_guide)
    LinearLayout llHelp;
    @BindView(R.id.iv_mobile_network)
    ImageView ivMobileNetwork;
    @BindView(R.id.ll_mobile_network_switch)
    LinearLayout llMobileNetworkSwitch;


    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments that are shown and hidden by a transaction get no onResume, so the current
        // user is also reloaded here when the fragment reappears.
        if (!hidden) {
            ((ChannelContract.ChannelPresenter) getPresenter()).loadUser(UserSession.getCurrentUser());
        }
    }

    /**
     * Every getPresenter() result is cast to ChannelContract.ChannelPresenter, so this must return
     * that type; this fragment is passed in as the view.
     */
    public ChannelContract.ChannelPresenter buildPresenter() {
        return new SettingPresenter(new ChannelModelImpl(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        // tv_help is not bound by the binding class and is wired here through getView(), which is
        // null until the fragment's view exists. It opens the web help screen, while ll_guide
        // opens HelpActivity.
        getView().findViewById(R.id.tv_help).setOnClickListener(v -> startActivity(new Intent(context, WebUserHelpActivity.class)));
    }

    @Override
    public void initData() {
        ((ChannelContract.ChannelPresenter) getPresenter()).loadMobileNetworkTip();
    }

    @OnClick({R.id.ib_setting, R.id.tv_friends, R.id.tv_share_device, R.id.tv_username, R.id.ll_about, R.id.ll_guide, R.id.iv_mobile_network, R.id.iv_user, R.id.tv_photo_album})
    public void onViewClicked(View view) {
        // ib_setting, tv_username and iv_user all open MeSettingActivity. The mobile-network
        // button does not navigate; it asks the presenter to flip the tip setting.
        switch (view.getId()) {
            case R.id.ib_setting:
                startActivity(new Intent(context, MeSettingActivity.class));
                break;
            case R.id.tv_username:
                startActivity(new Intent(getActivity(), MeSettingActivity.class));
                break;
            case R.id.tv_friends:
                startActivity(new Intent(getActivity(), FriendsListActivity.class));
                break;
            case R.id.tv_share_device:
                startActivity(new Intent(getActivity(), FriendsMySharedDeviceActivity.class));
                break;
            case R.id.ll_about:
                startActivity(new Intent(context, MeAboutActivity.class));
                break;
            case R.id.ll_guide:
                startActivity(new Intent(context, HelpActivity.class));
                break;
            case R.id.iv_mobile_network:
                ((ChannelContract.ChannelPresenter) getPresenter()).toggleMobileNetworkTip();
                break;
            case R.id.iv_user:
                startActivity(new Intent(getActivity(), MeSettingActivity.class));
                break;
            case R.id.tv_photo_album:
                startActivity(new Intent(context, PhotoAlbumActivity.class));
                break;
        }
    }

    @Override
    public void showDeviceCount(int deviceCount) {
        // The count is shown as a plain decimal number, so 3 is displayed as "3".
        tvDeviceCount.setText(String.valueOf(deviceCount));
    }

    @Override
    public void showUserName(String userName) {
        tvUsername.setText(userName);
    }

    @Override
    public void showMobileNetworkTip(boolean isMobileNetwork) {
        // true shows the on drawable and false shows the off drawable.
        if (isMobileNetwork){
            ivMobileNetwork.setImageResource(R.drawable.btn_switch_on);
        } else {
            ivMobileNetwork.setImageResource(R.drawable.btn_switch_off);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ChannelContract.ChannelPresenter) getPresenter()).loadUser(UserSession.getCurrentUser());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }
}
