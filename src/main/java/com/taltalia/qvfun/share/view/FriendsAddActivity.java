/*
 * Screen for sending a friend-verification message. initData reads the friend's id, account and
 * memo name from the intent and prefills the text box with a message passed in, or else with a
 * greeting that includes the user's nickname. The title bar's send button passes the trimmed text
 * and the stored ids to AddFriendPresenter. The clear icon empties the text box.
 */
package com.taltalia.qvfun.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.share.contract.FriendAddContracts;
import com.taltalia.qvfun.share.presenter.AddFriendPresenter;
import com.spcsmartiot.qvfun.R;

public class FriendsAddActivity extends TitlebarBaseActivity implements FriendAddContracts.FriendAddView {

    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Filled from intent extras in initData and read when send is tapped.
     */
    private String friendId;
    private String account;
    private String memoName;
    private String message;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_add;
    }

    @Override
    public AddFriendPresenter createPresenter() {
        return new AddFriendPresenter(this, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_friend_send_friend_verification), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(getString(R.string.key_add_friend_send), getResources().getColor(R.color.main_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed first, so a message of only spaces is not sent.
                String message = etMsg.getText().toString().trim();
                if (message == null || message.length() == 0) {
                    return;
                }
                ((AddFriendPresenter) getPresenter()).sendFriendVerification(friendId, account, memoName, message);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        friendId = intent.getStringExtra("id");
        memoName = intent.getStringExtra("memoName");
        account = intent.getStringExtra("account");
        message = intent.getStringExtra("message");
        // A message passed in through the intent takes priority over the default greeting.
        if (!TextUtils.isEmpty(message)) {
            etMsg.setText(message);
        } else {
            etMsg.setText(getString(R.string.key_new_friends_I_am) + " " + UserSession.getInstance().getNickname());
        }
    }

    @OnClick(R.id.iv_clear)
    public void onViewClicked() {
        etMsg.setText("");
    }
}
