/*
 * Shows a read-only list of devices, each with a cover, the device name, a share-time summary and
 * a permission summary. FriendsDeviceShareActivity's static formatters turn the device's weekdays,
 * periods and powers into the display text. Covers are loaded by path from the cache directory.
 * Each row remembers the last path it asked for, so results arriving after the row was recycled
 * are ignored. getDevice gives callers the Device at a position, since getItem returns only the
 * position.
 */
package com.taltalia.qvfun.share.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltalia.config.AppConfig;
import com.taltalia.qvfun.publico.util.FileUtils;
import com.taltalia.qvfun.publico.util.ImageLoader;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.widget.MyImageView;
import com.taltalia.qvfun.share.view.FriendsDeviceShareActivity;
import com.spcsmartiot.qvfun.R;

import java.util.List;

/**
 * 设备共享详情
 */
public class FriendsDetailAdapter extends BaseAdapter {

    private Context context;
    private List<Device> devices;
    /**
     * Shared by all rows and rewritten whenever any cover measures. It is passed to the loader, so
     * rows bound before the first measure request a size of 0 by 0.
     */
    private Point imageSize = new Point(0, 0);  // 封面图像的宽和高
    private String cacheDir;

    public FriendsDetailAdapter(Context context, List<Device> devices) {
        this.devices = devices;
        this.context = context;
        this.cacheDir = AppConfig.getInstance().getCacheDir();
    }

    @Override
    public int getCount() {
        return devices.size();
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
        FriendsDetailHolder holder = null;
        // A new row is inflated and tagged only when there is no recycled view; otherwise its
        // holder comes back from the tag.
        if (convertView == null) {
            holder = new FriendsDetailHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_detail, null);
            holder.cover = (MyImageView) convertView.findViewById(R.id.iv_cover);
            holder.deviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.shareTime = (TextView) convertView.findViewById(R.id.tv_share_time);
            holder.sharePermission = (TextView) convertView.findViewById(R.id.tv_share_permission);
            convertView.setTag(holder);

            holder.cover.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasure(int width, int height) {
                    imageSize.set(width, height);
                }
            });
        } else {
            holder = (FriendsDetailHolder) convertView.getTag();
        }

        Device device = devices.get(position);

        // 加载设备封面，失败时显示默认封面
        String imagePath = cacheDir + device.getCid() + ".jpg";
        final FriendsDetailHolder capturedHolder = holder;
        // Stored before the load starts, so the callback can tell whether this row still shows the
        // same device.
        holder.imagePath = imagePath;
        // A non-null bitmap fades in and a null one shows the default cover. The method's return
        // value is not used, so nothing is shown until the callback runs.
        ImageLoader.getInstance(context.getApplicationContext())
                .loadBitmapWithListener(0, imagePath, imageSize, true,
                        new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, final String ipCImagePath) {
                        // Drops results for a path this row no longer shows, e.g. after the row
                        // was recycled for another cid.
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

        holder.deviceName.setText(device.getDeviceName());
        String weekdays = device.getWeekdays();
        String periods = device.getPeriods();
        // Weekdays and periods are read straight from the Device and formatted together, so both
        // must be in the form formatTime accepts.
        holder.shareTime.setText(FriendsDeviceShareActivity.formatTime(context, weekdays, periods));
        holder.sharePermission.setText(FriendsDeviceShareActivity.formatPermission(context, device.getPowers()));
        return convertView;
    }

    class FriendsDetailHolder {
        MyImageView cover;
        TextView deviceName;
        TextView shareTime;
        TextView sharePermission;
        String imagePath;
    }

    /**
     * Same bounds as List.get: a position outside 0 to getCount minus 1 throws
     * IndexOutOfBoundsException.
     */
    public Device getDevice(int position) {
        return devices.get(position);
    }
}
