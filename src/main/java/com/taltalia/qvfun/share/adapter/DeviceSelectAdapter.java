/*
 * Lists devices as selectable rows, each showing the device name, a share-time summary, a
 * permission summary and a cover loaded from the cache file named after the device's cid. Tapping
 * a row adds or removes the device from an internal selection list, reports the new selection size
 * to the listener and redraws. Redrawing shows the time and permission entries only on selected
 * rows. Those entries start FriendsShareTimeActivity with request code 0 or
 * FriendsSharePermissionActivity with request code 1 for a result, so the context given to the
 * constructor must be a FriendsDeviceSelectActivity. The device list is kept by reference, so the
 * caller's list and this adapter see the same items.
 */
package com.taltalia.qvfun.share.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalia.config.AppConfig;
import com.taltalia.qvfun.publico.util.FileUtils;
import com.taltalia.qvfun.publico.util.ImageLoader;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.widget.MyImageView;
import com.taltalia.qvfun.share.view.FriendsDeviceSelectActivity;
import com.taltalia.qvfun.share.view.FriendsDeviceShareActivity;
import com.taltalia.qvfun.share.view.FriendsSharePermissionActivity;
import com.taltalia.qvfun.share.view.FriendsShareTimeActivity;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备选择适配器
 */
public class DeviceSelectAdapter extends BaseAdapter {

    private Context context;
    private List<Device> devices;
    /**
     * Shared by every row: each inflated cover's measure listener overwrites it, so it holds
     * whichever cover measured last. The loader call in this adapter passes null instead of this
     * size.
     */
    private Point imageSize = new Point(0, 0);  // 封面图像的宽和高
    private String cacheDir;
    /**
     * Devices the user has tapped on. Membership is decided by cid through isSelected, so the same
     * device object does not need to be reused between binds.
     */
    private List<Device> selectedDevices = new ArrayList<>();
    private OnSelectCountListener listener;

    public DeviceSelectAdapter(Context context, List<Device> devices, OnSelectCountListener listener) {
        this.devices = devices;
        this.context = context;
        this.listener = listener;
        // Read once at construction. Cover paths are this value followed by the cid and ".jpg",
        // e.g. "/c/" and cid "A1" give "/c/A1.jpg".
        this.cacheDir = AppConfig.getInstance().getCacheDir();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Device; callers wanting the device
        // must index the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeviceSelectHolder holder = null;
        // Inflation and view lookup happen only for a new row; a recycled row gets its holder back
        // from the view tag.
        if (convertView == null) {
            holder = new DeviceSelectHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_device_select, null);
            holder.deviceLayout = (LinearLayout) convertView.findViewById(R.id.ll_device);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder.cover = (MyImageView) convertView.findViewById(R.id.iv_cover);
            holder.deviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.shareTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.sharePermission = (TextView) convertView.findViewById(R.id.tv_permission);
            holder.timeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time);
            holder.permissionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_permission);
            convertView.setTag(holder);

            // Registered once per inflated view, not per bind, so recycled rows keep reporting
            // into the shared imageSize.
            holder.cover.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasure(int width, int height) {
                    imageSize.set(width, height);
                }
            });
        } else {
            holder = (DeviceSelectHolder) convertView.getTag();
        }

        // Final so the click listeners below act on the device bound at this moment.
        final Device device = devices.get(position);
        holder.deviceName.setText(device.getDeviceName());
        String weekDays = device.getWeekdays();
        String periods = device.getPeriods();
        holder.shareTime.setText(FriendsDeviceShareActivity.formatTime(context, weekDays, periods));
        holder.sharePermission.setText(FriendsDeviceShareActivity.formatPermission(context, device.getPowers()));

        // 加载设备封面，失败时显示默认封面
        String imagePath = cacheDir + device.getCid() + ".jpg";
        final DeviceSelectHolder capturedHolder = holder;
        // Records which path this row now wants. When a recycled row moves from cid A to cid B, a
        // late callback for A's path fails the check below and is dropped, so B's row never shows
        // A's cover.
        holder.imagePath = imagePath;
        // The returned bitmap is not used here, so the cover only changes from inside the
        // callback: a loaded bitmap fades in, and a null bitmap puts the default cover in its
        // place.
        ImageLoader.getInstance(context.getApplicationContext())
                .loadBitmapWithListener(0, imagePath, null, true, new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, final String ipCImagePath) {
                        if (!ipCImagePath.equals(capturedHolder.imagePath)) {
                            return;
                        }
                        if (bitmap != null) {
                            FileUtils.setImageWithFade(capturedHolder.cover, bitmap, false);
                        } else {
                            capturedHolder.cover.setImageResource(R.drawable.device_cover_default);
                        }
                    }
                });

        // Listeners are set on every bind because the view may be recycled for another device.
        holder.deviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the device: removed if a device with the same cid is selected, otherwise
                // added.
                if (isSelected(device)) {
                    selectedDevices.remove(device);
                } else {
                    selectedDevices.add(device);
                }
                // The listener is called before redrawing and must not be null; it receives the
                // count after the toggle, e.g. 2 when a third device was just removed.
                listener.onSelectedCountChanged(selectedDevices.size());
                // The redraw is what updates the selected icon and the visibility of the time and
                // permission entries for this row.
                notifyDataSetChanged();
            }
        });

        // The time editor is opened with upload set to false and the device's current weekdays and
        // periods. The cast fails with ClassCastException if the context is any other activity.
        holder.timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendsShareTimeActivity.class);
                intent.putExtra("upload", false);
                intent.putExtra("deviceId", device.getCid());
                intent.putExtra("weekdays", device.getWeekdays());
                intent.putExtra("periods", device.getPeriods());
                ((FriendsDeviceSelectActivity) context).startActivityForResult(intent, 0);
            }
        });

        // Opens the permission editor with the device's current powers and request code 1, using
        // the same cast as the time entry.
        holder.permissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendsSharePermissionActivity.class);
                intent.putExtra("upload", false);
                intent.putExtra("deviceId", device.getCid());
                intent.putExtra("powers", device.getPowers());
                ((FriendsDeviceSelectActivity) context).startActivityForResult(intent, 1);
            }
        });

        // Applied on every bind so a recycled row never keeps the icon or visibility of the device
        // it showed before.
        if (isSelected(device)) {
            holder.selectedIcon.setBackgroundResource(R.drawable.device_select_focus);
            holder.permissionLayout.setVisibility(View.VISIBLE);
            holder.timeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setBackgroundResource(R.drawable.device_select_normal);
            holder.permissionLayout.setVisibility(View.GONE);
            holder.timeLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Linear scan comparing cids with equals, so its cost grows with the number of selected
     * devices. It runs once per bind and once per tap.
     */
    public boolean isSelected(Device device) {
        for (Device tempDevice : selectedDevices) {
            if (tempDevice.getCid().equals(device.getCid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, not a copy; adding or removing through it changes what rows show as
     * selected and is not reported to the listener.
     */
    public List<Device> getSelectedDevices() {
        return selectedDevices;
    }

    class DeviceSelectHolder {
        LinearLayout deviceLayout;
        ImageView selectedIcon;
        MyImageView cover;
        TextView deviceName;
        TextView shareTime;
        TextView sharePermission;
        RelativeLayout timeLayout;
        RelativeLayout permissionLayout;
        String imagePath;
    }

    /**
     * Called after every toggle with the size of the selection list.
     */
    public interface OnSelectCountListener {
        void onSelectedCountChanged(int count);
    }
}
