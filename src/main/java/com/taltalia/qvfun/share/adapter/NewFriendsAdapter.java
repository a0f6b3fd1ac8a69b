/*
 * Shows the list of friend requests. Each row shows a name, the entry's region as its message, and
 * action buttons chosen by the entry's status. The buttons and a long press pass the row position
 * to OnFriendActionListener, which does the actual work. The adapter itself never changes items or
 * their status, so the caller must update the list and redraw.
 */
package com.taltalia.qvfun.share.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.publico.entity.UserEntry;
import com.spcsmartiot.qvfun.R;

import java.util.List;

/**
 * 新朋友列表适配器
 */
public class NewFriendsAdapter extends BaseAdapter {

    private Context context;
    private List<UserEntry> items;
    /**
     * Required: every button and the long press call it without a null check.
     */
    private OnFriendActionListener listener;

    public NewFriendsAdapter(Context context, List<UserEntry> items, OnFriendActionListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewFriendsHolder holder = null;
        if (convertView == null) {
            holder = new NewFriendsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_new, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.msgText = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.permitButton = (Button) convertView.findViewById(R.id.bt_permit);
            holder.refuseButton = (Button) convertView.findViewById(R.id.bt_refuse);
            holder.addButton = (Button) convertView.findViewById(R.id.bt_add);
            convertView.setTag(holder);
        } else {
            holder = (NewFriendsHolder) convertView.getTag();
        }

        UserEntry entry = items.get(position);

        // Listeners are replaced on every bind so a recycled row reports the position it now
        // shows.
        holder.permitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPermit(position);
            }
        });

        holder.refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRefuse(position);
            }
        });

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdd(position);
            }
        });

        // Returns false, so the long press is reported as not consumed.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reads the item again at press time rather than using the bound entry. Rows with
                // status 5, which show permit and refuse, do not report long presses.
                if (items.get(position).getIndex() != 5) {
                    listener.onLongPress(position);
                }
                return false;
            }
        });

        holder.msgText.setText(entry.getRegion());
        String username = entry.getUsername();
        String title = entry.getTitle();
        // The name falls back from title to username to userId. For example, an empty title with
        // username "u1" shows "u1", and an empty title and username shows the userId.
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(username)) {
                holder.nameText.setText(entry.getUserId());
            } else {
                holder.nameText.setText(username);
            }
        } else {
            holder.nameText.setText(title);
        }

        // Status 5 shows permit and refuse, 3 (refused) offers add again, and 2 shows waiting for
        // verification. Any other value (an answered request) hides the buttons and the status.
        int status = entry.getIndex();
        // Each branch sets all four views explicitly, because a recycled row may still carry the
        // visibility set for another status.
        if (status == 5) {
            holder.permitButton.setVisibility(View.VISIBLE);
            holder.refuseButton.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
        } else if (status == 3) {
            holder.permitButton.setVisibility(View.GONE);
            holder.refuseButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(context.getString(R.string.key_new_friends_refused));
        } else if (status == 2) {
            holder.permitButton.setVisibility(View.GONE);
            holder.refuseButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(context.getString(R.string.key_new_friends_wait_for_verification));
        } else {
            holder.permitButton.setVisibility(View.GONE);
            holder.refuseButton.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
        }
        return convertView;
    }

    class NewFriendsHolder {
        ImageView avatar;
        TextView nameText;
        TextView msgText;
        TextView statusText;
        Button permitButton;
        Button refuseButton;
        Button addButton;
    }

    /**
     * Each callback receives an index into the items list as bound at the time the row was last
     * drawn.
     */
    public interface OnFriendActionListener {
        void onPermit(int position);
        void onRefuse(int position);
        void onAdd(int position);
        void onLongPress(int position);
    }
}
