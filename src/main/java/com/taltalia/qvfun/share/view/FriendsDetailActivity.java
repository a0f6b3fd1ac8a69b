/*
 * Shows one friend's details and the devices shared with them. initData looks the friend up in
 * UserRegistry by the "account_id" extra and fills the labels. Each onResume asks
 * FriendDetailPresenter to reload the shared devices, and the presenter reports them back through
 * showSharedDevices. The title bar's edit button opens a bottom sheet that leads to a rename
 * dialog or a delete confirmation, and both pass the friend to the presenter. Tapping a device
 * opens its shared-device detail screen.
 */
package com.taltalia.qvfun.share.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.entity.UserRegistry;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvfun.publico.util.InputValidator;
import com.taltalia.qvfun.share.adapter.FriendsDetailAdapter;
import com.taltalia.qvfun.share.contract.FriendManageContracts;
import com.taltalia.qvfun.share.presenter.FriendDetailPresenter;
import com.spcsmartiot.qvfun.R;

import java.util.List;

public class FriendsDetailActivity extends TitlebarBaseActivity implements FriendManageContracts.FriendManageView {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nemo_name)
    TextView tvNemoName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_no_share)
    TextView tvNoShare;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_share_device)
    TextView tvShareDevice;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Set in initData and read by every click handler and by onResume.
     */
    private UserEntry friend;
    private FriendsDetailAdapter sharedDeviceAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_detail;
    }

    @Override
    public FriendDetailPresenter createPresenter() {
        return new FriendDetailPresenter(this, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_add_friend_details), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightButton(R.drawable.photo_album_selector_btn_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsDialog();
            }
        });
    }

    @Override
    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FriendsDetailActivity.this, FriendsSharedDeviceDetailActiviy.class);
                // The friend's name goes under "accountId" and the user id under "account", the
                // same pair passed to the presenter's device calls.
                intent.putExtra("accountId", friend.getName());
                intent.putExtra("account", friend.getUserId());
                intent.putExtra("device", sharedDeviceAdapter.getDevice(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The looked-up friend is used without a null check.
        friend = UserRegistry.findUser(getIntent().getStringExtra("account_id"));
        tvNemoName.setText(friend.getTitle());
        tvAccount.setText(getString(R.string.key_add_friend_account) + " :" + friend.getUserId());
        tvNick.setText(getString(R.string.key_add_friend_nick) + " :" + friend.getUsername());
    }

    private void showOptionsDialog() {
        // Reuses an existing bottom-sheet layout; its phone and email rows are relabeled as rename
        // and delete.
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_forgot_pwd_view, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(dialogView);

        ViewGroup.LayoutParams lp = dialogView.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth(this);
        // Stretches the sheet to the full screen width.
        lp.width = screenWidth;
        dialogView.setLayoutParams(lp);
        TextView tvPhone = (TextView) dialogView.findViewById(R.id.tv_phone);
        TextView tvEmail = (TextView) dialogView.findViewById(R.id.tv_email);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tvPhone.setText(getString(R.string.key_add_friend_remark_name));
        tvEmail.setText(getString(R.string.key_share_device_delete));

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemarkDialog();
                dialog.dismiss();
            }
        });
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Set on the window before show, so the sheet opens at the bottom with its slide
        // animation.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    public void showRemarkDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The layout and its edit box are both 150 dp wide, and the box is 50 dp tall, converted
        // to pixels for this screen.
        layout.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(this, 150.0F), ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText editText = new EditText(this);
        editText.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(this, 150.0F), DisplayUtils.dpToPx(this, 50.0F)));
        layout.addView(editText);

        // Limits which characters can be typed into the new remark name.
        InputValidator.setSpecialCharFilter(editText);

        new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.key_add_friend_remark_name))
                .setView(layout)
                .setPositiveButton(getResources().getString(R.string.key_general_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String title = editText.getText().toString().trim();
                        // A blank or all-space name is ignored and the dialog just closes.
                        if (title.length() != 0) {
                            ((FriendDetailPresenter) getPresenter()).modifyRemarkName(friend, title);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.key_general_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public void showDeleteDialog() {
        new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.key_add_friend_delete_friend_hint))
                .setPositiveButton(getResources().getString(R.string.key_general_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((FriendDetailPresenter) getPresenter()).deleteFriend(friend);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.key_general_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Sends the friend's name and user id to the presenter so it can choose devices to share with
     * this friend.
     */
    @OnClick(R.id.tv_share_device)
    public void onViewClicked() {
        ((FriendDetailPresenter) getPresenter()).openDeviceSelect(friend.getName(), friend.getUserId());
    }

    /**
     * Reads the title from the friend object, which the presenter is expected to have updated.
     */
    @Override
    public void refreshRemarkName() {
        tvNemoName.setText(friend.getTitle());
    }

    @Override
    public void showSharedDevices(List<Device> devices) {
        // The adapter is built from the first list it receives. Later calls only call
        // notifyDataSetChanged and do not hand the new list to the adapter.
        if (sharedDeviceAdapter == null) {
            sharedDeviceAdapter = new FriendsDetailAdapter(this, devices);
            listview.setAdapter(sharedDeviceAdapter);
        } else {
            sharedDeviceAdapter.notifyDataSetChanged();
        }
        // The header text switches between a shared-devices title and a none-shared notice, based
        // on the size of the list.
        if (devices.size() > 0) {
            tvNoShare.setText(getString(R.string.key_add_friend_shared_device));
        } else {
            tvNoShare.setText(getString(R.string.key_friend_detail_has_not_shared_device));
        }
    }

    @Override
    protected void onResume() {
        // Reloading on every resume means changes made on child screens show when the user
        // returns.
        super.onResume();
        ((FriendDetailPresenter) getPresenter()).loadFriendDevices(friend.getName(), friend.getUserId());
    }
}
