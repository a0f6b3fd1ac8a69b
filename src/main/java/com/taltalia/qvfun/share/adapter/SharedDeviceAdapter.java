/*
 * For a single device, lists the friends it is shared with, showing each friend's title,
 * share-time summary and permission summary. The share settings travel in UserEntry fields:
 * getLocale holds weekdays, getRemark holds periods and getToken holds powers, while getName and
 * getUserId are passed as accountId and account. Tapping the time or permission entry opens its
 * editor with startActivity, so no result comes back to this list and it does not refresh itself
 * afterwards.
 */
package com.taltalia.qvfun.share.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.share.view.FriendsDeviceShareActivity;
import com.taltalia.qvfun.share.view.FriendsSharePermissionActivity;
import com.taltalia.qvfun.share.view.FriendsShareTimeActivity;
import com.spcsmartiot.qvfun.R;

import java.util.List;

/**
 * 设备共享-共享好友列表适配器
 */
public class SharedDeviceAdapter extends BaseAdapter {

    private Context context;
    private List<UserEntry> items;
    /**
     * The one device all rows refer to; it is sent with every editor intent.
     */
    private String deviceId;

    public SharedDeviceAdapter(Context context, List<UserEntry> items, String deviceId) {
        this.items = items;
        this.context = context;
        this.deviceId  = deviceId;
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
        SharedDeviceHolder holder = null;
        if (convertView == null) {
            holder = new SharedDeviceHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_device_share, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.timeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time);
            holder.permissionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_permission);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.permissionText = (TextView) convertView.findViewById(R.id.tv_permission);
            convertView.setTag(holder);
        } else {
            holder = (SharedDeviceHolder) convertView.getTag();
        }

        // Final so the click listeners send this row's account and settings.
        final UserEntry entry = items.get(position);
        // Listeners are rebuilt on every bind so recycled rows open the editor for their current
        // friend.
        holder.timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendsShareTimeActivity.class);
                // accountId comes from getName and account from getUserId; the editors read these
                // extras to know whose share to change.
                intent.putExtra("accountId", entry.getName());
                intent.putExtra("account", entry.getUserId());
                intent.putExtra("deviceId", deviceId);
                // Weekdays and periods travel in locale and remark, the same fields formatted for
                // the time text below.
                intent.putExtra("weekdays", entry.getLocale());
                intent.putExtra("periods", entry.getRemark());
                context.startActivity(intent);
            }
        });

        holder.permissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendsSharePermissionActivity.class);
                intent.putExtra("accountId", entry.getName());
                intent.putExtra("account", entry.getUserId());
                intent.putExtra("deviceId", deviceId);
                // Powers are taken from the token field, matching the permission text below.
                intent.putExtra("powers", entry.getToken());
                context.startActivity(intent);
            }
        });

        holder.nameText.setText(entry.getTitle());
        // Formats the same locale, remark and token values that the editors receive, so the text
        // matches what each editor opens with.
        holder.timeText.setText(FriendsDeviceShareActivity.formatTime(context, entry.getLocale(), entry.getRemark()));
        holder.permissionText.setText(FriendsDeviceShareActivity.formatPermission(context, entry.getToken()));
        return convertView;
    }

    class SharedDeviceHolder {
        ImageView avatar;
        TextView nameText;
        TextView timeText;
        TextView permissionText;
        RelativeLayout timeLayout;
        RelativeLayout permissionLayout;
    }
}
