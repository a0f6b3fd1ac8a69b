/*
 * Shows the user's friends in a list headed by a "new friends" row, with a letter side bar for
 * jumping to a group. Each onResume asks the presenter to reload. The presenter answers through
 * showFriends, which stores the list used for taps and side-bar jumps, and through
 * showNewFriendsState, which toggles an icon on the header. The header takes list position 0, so
 * friend positions are offset by one everywhere.
 */
package com.taltalia.qvfun.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.widget.sidebar.SideBar;
import com.taltalia.qvfun.publico.widget.sidebar.SideBarSelectListener;
import com.taltalia.qvfun.share.adapter.FriendsListAdapter;
import com.taltalia.qvfun.share.contract.FriendListContracts;
import com.taltalia.qvfun.share.presenter.FriendsListPresenter;
import com.spcsmartiot.qvfun.R;

import java.util.List;

public class FriendsListActivity extends TitlebarBaseActivity implements FriendListContracts.FriendListView {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    private FriendsListAdapter adapter;
    /**
     * Null until the first showFriends call; the side-bar callback checks for this.
     */
    private List<UserEntry> friends;
    /**
     * Kept so that showNewFriendsState can find its icon later.
     */
    private View headerView;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public FriendsListPresenter buildPresenter() {
        return new FriendsListPresenter(this,this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.setTitlebar(this.getResources().getString(R.string.key_friends_list_my_friends), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            public void onClick(View view) {
                FriendsListActivity.this.finish();
            }
        });
        this.setRightButton(R.drawable.friends_selector_btn_add, new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(FriendsListActivity.this, FriendsSearchActivity.class);
                FriendsListActivity.this.startActivity(intent);
            }
        });
        // The header reuses the friend-row layout with its title hidden, and adding it shifts
        // every friend's list position up by one.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_friends_list, null);
        TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        listview.addHeaderView(headerView);
    }

    @Override
    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the "new friends" header row
                if (position == 0) {
                    Intent intent = new Intent(FriendsListActivity.this, FriendsNewActivity.class);
                    startActivity(intent);
                } else {
                    // Subtracting one undoes the header offset, so position 3 opens
                    // friends.get(2).
                    UserEntry entry = friends.get(position - 1);
                    Intent intent = new Intent(FriendsListActivity.this, FriendsDetailActivity.class);
                    // The friend's name is sent under the "account_id" key.
                    intent.putExtra("account_id", entry.getName());
                    startActivity(intent);
                }
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning false leaves the long press unconsumed, so no long-press action
                // happens.
                return false;
            }
        });

        sidebar.setScaleItemCount(1);
        sidebar.setOnStrSelectCallBack(new SideBarSelectListener() {
            @Override
            public void onSelect(int index, String strSelected) {
                // A letter picked before the first load does nothing.
                if (friends == null) {
                    return;
                }
                for (int i = 0; i < friends.size(); i++) {
                    // The first friend whose group letter matches, ignoring case, is scrolled to.
                    // For example, if the first "B" friend has index 4, the list selects position
                    // 5. A letter with no match leaves the list where it is.
                    if (strSelected.equalsIgnoreCase(friends.get(i).getGroupLetter())) {
                        // +1 skips the header row
                        listview.setSelection(i+1);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void showFriends(List<UserEntry> users) {
        // The adapter is bound to the first list it is given; later calls only make it redraw.
        if (adapter == null) {
            adapter = new FriendsListAdapter(this, users);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        this.friends = users;
    }

    @Override
    public void showNewFriendsState(boolean isNew) {
        ImageView ivMore = (ImageView) headerView.findViewById(R.id.iv_more);
        // True hides the header's more-icon, and false shows it.
        if (isNew) {
            ivMore.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Reloading on every resume makes friends added from the search screen appear after
        // returning.
        super.onResume();
        ((FriendsListPresenter) getPresenter()).loadFriends();
    }

}
