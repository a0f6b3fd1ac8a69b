package com.taltalia.qvfun.share.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvfun.publico.util.InputValidator;
import com.taltalia.qvfun.share.adapter.NewFriendsAdapter;
import com.taltalia.qvfun.share.contract.NewFriendsContracts;
import com.taltalia.qvfun.share.presenter.NewFriendsPresenter;
import com.spcsmartiot.qvfun.R;

import java.util.List;

/**
 * Shows new friend entries. The presenter does the loading and the changes; this view draws the
 * list and passes taps on.
 */
public class FriendsNewActivity extends TitlebarBaseActivity implements NewFriendsContracts.NewFriendsView {

    @BindView(R.id.listview)
    ListView listview;

    private NewFriendsAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public NewFriendsPresenter newPresenter() {
        return new NewFriendsPresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_friends_list_new_friends), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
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

    }

    @Override
    public void showNewFriends(List<UserEntry> userEntries) {
        // The adapter is built from the first list only. Later calls just notify it, so updates
        // must arrive by changing that same list object; a different list passed later is not
        // shown.
        if(adapter == null){
            adapter = new NewFriendsAdapter(this, userEntries, new NewFriendsAdapter.OnFriendActionListener() {
                // Permit sends 1 and refuse sends 0 to changeFriendShare for the row's position.
                @Override
                public void onPermit(int position) {
                    ((NewFriendsPresenter) getPresenter()).changeFriendShare(position, 1);
                }

                @Override
                public void onRefuse(int position) {
                    ((NewFriendsPresenter) getPresenter()).changeFriendShare(position, 0);
                }

                @Override
                public void onAdd(int position) {
                    ((NewFriendsPresenter) getPresenter()).openAddFriend(position);
                }

                // A long press asks for confirmation before anything is deleted.
                @Override
                public void onLongPress(int position) {
                    showDeleteDialog(position);
                }
            });
            listview.setAdapter(adapter);
        }
        else  adapter.notifyDataSetChanged();
    }

    /**
     * The position is captured when the dialog opens and is used unchanged when OK is pressed.
     */
    public void showDeleteDialog(final int position) {
        new AlertDialog.Builder(getContext())
                .setMessage(getResources().getString(R.string.resure_delete))
                .setPositiveButton(getResources().getString(R.string.key_general_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((NewFriendsPresenter) getPresenter()).deleteFriend(position);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.key_general_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }


    /**
     * Friends are reloaded on every resume, so the list is refreshed after coming back from
     * another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((NewFriendsPresenter) getPresenter()).loadFriends();
    }

    /**
     * Asks in a dialog for a remark name for the given user.
     */
    @Override
    public void showNewFriend(final UserEntry user) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Sizes are given in dp and converted to pixels for the screen density, e.g. 150 dp wide
        // and a 50 dp high field.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(this, 150.0F), ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText input = new EditText(this);
        input.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(this, 150.0F), DisplayUtils.dpToPx(this, 50.0F)));
        linearLayout.addView(input);

        // Special-character filtering applies while typing, before any value reaches the
        // presenter.
        InputValidator.setSpecialCharFilter(input);

        new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.key_add_friend_remark_name))
                .setView(linearLayout)
                .setPositiveButton(getResources().getString(R.string.key_general_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is sent trimmed; an empty field sends nothing, and the dialog
                        // closes either way.
                        String friendName = input.getText().toString().trim();
                        if(input.length() != 0)  ((NewFriendsPresenter) getPresenter()).modifyRemarkName(user, friendName);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.key_general_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

}
