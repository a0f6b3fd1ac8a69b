/*
 * Shows the friends list as a multi-select list. Check state is held per position in a parallel
 * list of Booleans, created with one false for each item at construction. Tapping the row or its
 * check icon flips the state, swaps the icon, tells the listener the position and redraws.
 * checkedStates is never resized, so items must keep the size it had when the adapter was built,
 * or getView and the toggles go out of range.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 好友选择列表适配器
 */
public class SelectFriendsAdapter extends BaseAdapter {

    private Context context;
    private List<UserEntry> items;
    /**
     * Index i holds the check state of items.get(i); it is not tied to entry identity, so
     * reordering items moves checks to other friends.
     */
    private List<Boolean> checkedStates = new ArrayList<Boolean>();
    private OnSelectionListener listener;

    public SelectFriendsAdapter(Context context, List<UserEntry> items, OnSelectionListener listener) {
        this.items = items;
        this.context = context;
        // Adds exactly one false per item; the loop variable is not read.
        for (UserEntry entry : items) {
            checkedStates.add(false);
        }
        // Required, as both toggles call it without a null check.
        this.listener = listener;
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
        SelectFriendsHolder holder = null;
        if (convertView == null) {
            holder = new SelectFriendsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_select, null);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (SelectFriendsHolder) convertView.getTag();
        }

        final SelectFriendsHolder capturedHolder = holder;

        // The row and the check icon run the same toggle, so tapping either one gives the same
        // result.
        convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // The icon is set immediately, then notifyDataSetChanged redraws it again from
                // checkedStates through the binding below.
                if (checkedStates.get(position)) {
                    capturedHolder.checkIcon.setBackgroundResource(R.drawable.device_select_normal);
                    checkedStates.set(position, false);
                    // The listener hears of the change only after the state is stored, so reading
                    // the state inside the callback gives the new value.
                    listener.onDeselected(position);
                } else {
                    capturedHolder.checkIcon.setBackgroundResource(R.drawable.device_select_focus);
                    checkedStates.set(position, true);
                    listener.onSelected(position);
                }
                notifyDataSetChanged();
                }
        });

        // Same toggle as the row click, attached to the icon as well.
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedStates.get(position)) {
                    capturedHolder.checkIcon.setBackgroundResource(R.drawable.device_select_normal);
                    checkedStates.set(position, false);
                    listener.onDeselected(position);
                } else {
                    capturedHolder.checkIcon.setBackgroundResource(R.drawable.device_select_focus);
                    checkedStates.set(position, true);
                    listener.onSelected(position);
                }
                notifyDataSetChanged();
            }
        });

        // Restores the icon from stored state on every bind, since recycled rows keep the icon of
        // their previous position.
        if (checkedStates.get(position)) {
            holder.checkIcon.setBackgroundResource(R.drawable.device_select_focus);
        } else {
            holder.checkIcon.setBackgroundResource(R.drawable.device_select_normal);
        }

        holder.nameText.setText(items.get(position).getTitle());
        return convertView;
    }

    class SelectFriendsHolder {
        ImageView checkIcon;
        ImageView avatar;
        TextView nameText;
    }

    /**
     * Both callbacks receive an index into items, and they alternate for any one position because
     * each tap flips its state.
     */
    public interface OnSelectionListener {

        void onSelected(int position);

        void onDeselected(int position);
    }
}
