/*
 * Shows the friends list grouped by letter. Each row shows the entry's title and a status line,
 * and only the first row of each group shows the upper-cased group letter as a header. Headers
 * come from findPosition, which finds the first index with a matching letter. Entries sharing a
 * letter must therefore be contiguous for each group to appear under a single header.
 */
package com.taltalia.qvfun.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.publico.entity.UserEntry;
import com.spcsmartiot.qvfun.R;

import java.util.List;

/**
 * 好友列表适配器
 */
public class FriendsListAdapter extends BaseAdapter {

    private Context context;
    private List<UserEntry> items;

    public FriendsListAdapter(Context context, List<UserEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendsListHolder holder = null;
        if (convertView == null) {
            holder = new FriendsListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_list, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.iv_more);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (FriendsListHolder) convertView.getTag();
        }

        UserEntry entry = items.get(position);
        // Avatar and more icon are reset on every bind, so a recycled row shows the default avatar
        // and never the more icon.
        holder.avatar.setBackgroundResource(R.drawable.friend_default_avatar);
        holder.moreIcon.setVisibility(View.GONE);
        holder.nameText.setText(entry.getTitle());
        // A header shows when this is the first position whose letter matches, ignoring case. With
        // letters a, A, b, positions 0 and 2 show "A" and "B", while position 1 matches position 0
        // and shows none.
        if (position == findPosition(entry.getGroupLetter())) {
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(entry.getGroupLetter().toUpperCase());
        } else {
            holder.titleText.setVisibility(View.GONE);
        }
        // Status 1 and 2 pick their string resources; any other value sets an empty string, which
        // also clears text left by a recycled row.
        int status = entry.getIndex();
        if (status == 1) {
            holder.statusText.setText(context.getResources().getString(R.string.key_new_friends_wait_for_regist));
        } else if (status == 2) {
            holder.statusText.setText(context.getResources().getString(R.string.key_new_friends_wait_for_verification));
        } else {
            holder.statusText.setText("");
        }
        return convertView;
    }

    /**
     * Linear scan, so each bind costs time in proportion to the list size. Returns -1 when no
     * entry matches, which never equals a row position.
     */
    public int findPosition(String letter) {
        for (int i = 0; i < this.getCount(); i++) {
            if (letter.equalsIgnoreCase(items.get(i).getGroupLetter())) {
                return i;
            }
        }
        return -1;
    }

    class FriendsListHolder {
        ImageView avatar;
        ImageView moreIcon;
        TextView nameText;
        TextView titleText;
        TextView statusText;
    }
}
