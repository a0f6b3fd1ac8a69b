/*
 * Shows a found user's account and nickname, and opens FriendsAddActivity for that user. initData
 * reads the id, nick and account extras from the launching intent. It sets displayName to the
 * nickname, or to the account when the nickname is empty, and hides the add button when the id
 * equals the signed-in user's id from UserSession. Tapping add passes id, account and displayName
 * on as extras and closes this screen.
 */
package com.taltalia.qvfun.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.share.contract.ShareTimeViewContract;
import com.taltalia.qvfun.share.presenter.PlaceholderPresenter;
import com.spcsmartiot.qvfun.R;

public class FriendsSearchDetailActivity extends TitlebarBaseActivity implements ShareTimeViewContract {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_add)
    TextView ivAdd;
    /**
     * All three are filled by initData and read again by onViewClicked to build the next intent.
     */
    private String friendId;
    private String displayName;
    private String account;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public PlaceholderPresenter newPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_search_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_friend_details), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Intent data = getIntent();
        friendId = data.getStringExtra("id");
        String friendName = data.getStringExtra("nick");
        account = data.getStringExtra("account");

        data.getStringExtra("avatar");

        tvAccount.setText(account);

        // For example, a null or "" nick hides the nickname row and makes displayName the account,
        // while nick "qv1" shows the nickname label followed by " :qv1".
        if(TextUtils.isEmpty(friendName)){
            tvNick.setVisibility(View.GONE);
            displayName = account;
        }else {
            tvNick.setText(getString(R.string.key_add_friend_nick) + " :" + friendName);
            displayName = friendName;
        }

        // When the found id matches the session's user id, the add button is hidden, so a user
        // cannot start adding their own account.
        if(friendId.equals(UserSession.getInstance().getUserId())){
            ivAdd.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        // The button becomes unclickable before the launch, so a second tap cannot start another
        // FriendsAddActivity while this screen finishes.
        ivAdd.setClickable(false);

        Intent intent = new Intent(FriendsSearchDetailActivity.this, FriendsAddActivity.class);
        intent.putExtra("id", friendId);
        intent.putExtra("account", account);
        intent.putExtra("memoName", displayName);
        startActivity(intent);
        // finish takes this screen off the back stack, so going back from FriendsAddActivity skips
        // the details page.
        finish();
    }

    @Override
    public void initListener() {

    }
}
