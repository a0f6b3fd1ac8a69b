/*
 * Lists the user's own devices with a cover and a name; the shared-count view is hidden on every
 * bind. The cover is cleared first, then loaded from the cache path. A bitmap returned at once is
 * shown at once, and a bitmap delivered later through the listener is shown only if the row still
 * wants that path.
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
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.publico.util.FileUtils;
import com.taltalia.qvfun.publico.util.ImageLoader;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.widget.MyImageView;
import com.spcsmartiot.qvfun.R;

import java.util.List;

/**
 * 我的共享设备列表适配器
 */
public class MyDeviceSharedAdapter extends BaseAdapter {

    private Context context;
    private List<Device> devices;
    /**
     * Shared by all rows and updated by every cover's measure listener. It is passed to the loader
     * as the requested size, so it is 0 by 0 until a cover has been measured.
     */
    private Point imageSize = new Point(0, 0);  // 封面图像的宽和高
    private String cacheDir;

    public MyDeviceSharedAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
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
        MyDeviceHolder holder = null;
        // Views are looked up only when a row is first inflated; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            holder = new MyDeviceHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_my_shared_device, null);
            holder.cover = (MyImageView) convertView.findViewById(R.id.iv_cover);
            holder.deviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.sharedNum = (TextView) convertView.findViewById(R.id.tv_shared_num);
            convertView.setTag(holder);

            holder.cover.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasure(int width, int height) {
                    imageSize.set(width, height);
                }
            });
        } else {
            holder = (MyDeviceHolder) convertView.getTag();
        }

        Device device = devices.get(position);

        // 加载设备封面
        String imagePath = cacheDir + device.getCid() + ".jpg";
        // Logs each requested cover path at debug level.
        Logger.debug("MyDeviceSharedAdapter", imagePath);
        final MyDeviceHolder capturedHolder = holder;
        // Set before the load so the callback below can compare against it after the row is
        // recycled.
        holder.imagePath = imagePath;
        holder.cover.setImageDrawable(null);
        // A non-null return is shown at once, and a bitmap delivered later through the listener is
        // also shown if the row still shows this device. The cover is cleared first, so a null
        // bitmap on both paths leaves it empty.
        Bitmap diskImage = ImageLoader.getInstance(context.getApplicationContext())
                .loadBitmapWithListener(0, imagePath, imageSize, true,
                        new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, String imagePath) {
                        // The parameter named imagePath is the path the loader delivered and hides
                        // the local of the same name. It is compared with the holder's current
                        // path, and null bitmaps or paths are ignored.
                        if (bitmap != null && imagePath != null
                                && imagePath.equals(capturedHolder.imagePath)) {
                            FileUtils.setImageWithFade(capturedHolder.cover, bitmap, false);
                        }
                    }
                });

        // A bitmap available right away is faded in here instead of waiting for the callback.
        if (diskImage != null) {
            FileUtils.setImageWithFade(holder.cover, diskImage, false);
        }

        device.getShareNum();

        // The count view is hidden on every bind, so share counts never appear in this list.
        holder.sharedNum.setVisibility(View.GONE);
        holder.deviceName.setText(device.getDeviceName());
        return convertView;
    }

    class MyDeviceHolder {
        MyImageView cover;
        TextView deviceName;
        TextView sharedNum;
        String imagePath;
    }
}
