/*
 * Takes the name typed into the search field and asks FriendSearchPresenter to look it up. When
 * the presenter reports that no such user exists, it shows a dialog. The clear, add and contacts
 * controls share one click handler that switches on the view id, and the title bar's back button
 * closes the screen.
 */
package com.taltalia.qvfun.share.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.share.contract.FriendSearchContracts;
import com.taltalia.qvfun.share.presenter.FriendSearchPresenter;
import com.spcsmartiot.qvfun.R;

public class FriendsSearchActivity extends TitlebarBaseActivity implements FriendSearchContracts.FriendSearchView {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_add)
    TextView ivAdd;
    @BindView(R.id.iv_contacts)
    TextView ivContacts;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public FriendSearchPresenter newPresenter() {
        return new FriendSearchPresenter(this, this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_friend_add_friend), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.iv_clear, R.id.iv_add, R.id.iv_contacts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.iv_add:
                String friendName = etSearch.getText().toString();
                // An empty field returns before any request is made, so the presenter only gets
                // text with at least one character, spaces included.
                if(friendName.length() == 0)  return;

                ((FriendSearchPresenter) getPresenter()).searchFriend(friendName);
                break;
            case R.id.iv_contacts:
                break;
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Called back through FriendSearchView by the presenter, which was built with this activity as
     * its view; all it does is show the dialog.
     */
    @Override
    public void onUserNotExist() {
        showUserNotExistDialog();
    }

    public void showUserNotExistDialog() {
        // AlertDialog closes itself when its positive button is pressed, so the empty handler just
        // ends the dialog with nothing else done.
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.key_add_friend_user_not_exist))
                .setPositiveButton(getResources().getString(R.string.key_general_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }
}
