/*
 * Lets the user edit their nickname and sends the result to NickNamePresenter. initView fills the
 * field from UserSession and puts the cursor at the end. It also sets up the title bar: back hides
 * the keyboard and closes the screen, while the right button hides the keyboard and submits the
 * text. initListener attaches InputValidator's special-character filter to the field, and the
 * clear icon empties it.
 */
package com.taltalia.qvfun.share.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.util.InputValidator;
import com.taltalia.qvfun.share.contract.AccountInfoContracts;
import com.taltalia.qvfun.share.presenter.NickNamePresenter;
import com.spcsmartiot.qvfun.R;

public class FriendsNickModifyActivity extends TitlebarBaseActivity implements AccountInfoContracts.AccountInfoView {

    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public NickNamePresenter newPresenter() {
        return new NickNamePresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_nick_modify;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_friend_nick), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                finish();
            }
        });
        setRightButton(R.drawable.device_manager_selector_modify_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                String nick = etNick.getText().toString();
                // The cast holds because createPresenter supplies a NickNamePresenter. An empty
                // field sends nothing, but whitespace-only text counts as non-empty and is sent.
                if(nick.length() > 0)  ((NickNamePresenter) getPresenter()).modifyNickName(nick);
            }
        });
        etNick.setText(UserSession.getInstance().getNickName());

        etNick.requestFocus();
        // Setting the selection at the text length puts the cursor after the last character, for
        // example at index 5 for a five-character nickname.
        etNick.setSelection(etNick.getText().length());
    }

    @Override
    public void initListener() {
        InputValidator.setSpecialCharFilter(etNick);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_clear})
    public void onViewClicked() {
        etNick.setText("");
    }
}
