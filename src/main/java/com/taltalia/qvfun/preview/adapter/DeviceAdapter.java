/*
 * Feeds a list of devices to an Android list or grid, one row per device with a cover image and
 * the device name. getView reuses recycled rows through a ViewHolder stored as the view tag. It
 * builds each cover path from the configured server prefix and the device cid, and asks the shared
 * ImageLoader to load it asynchronously. Every cover reports its measured size into one shared
 * Point, which the loader receives as the target size. setDevices swaps the backing list and
 * triggers a redraw.
 */
package com.taltalia.qvfun.preview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltalia.config.AppConfig;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.FileUtils;
import com.taltalia.qvfun.publico.util.ImageLoader;
import com.taltalia.qvfun.publico.widget.MyImageView;
import com.spcsmartiot.qvfun.R;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {
    private List<Device> devices;
    private Context context;
    /**
     * Shared by all rows: whichever cover measured last writes it, and every load receives it. It
     * stays 0 by 0 until the first row has been measured, so loads started before then receive a
     * zero size.
     */
    private Point cellSize = new Point(0, 0);
    private String serverPrefix;

    class ViewHolder {
        MyImageView cover;
        TextView nameText;
    }

    public DeviceAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
        // Read once here, so a prefix changed in AppConfig later is not seen until a new adapter
        // is built.
        serverPrefix = AppConfig.getInstance().getServerPrefix();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself rather than the Device, so callers that need the device must
        // index the list they passed in.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_preview_device, null);
            holder.cover = (MyImageView) view.findViewById(R.id.iv_cover);
            holder.nameText = (TextView) view.findViewById(R.id.tv_device_name);
            view.setTag(holder);
            // Only freshly inflated rows get the measure listener; recycled rows already carry one
            // from their first bind.
            holder.cover.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasure(int width, int height) {
                    cellSize.set(width, height);
                }
            });
        } else {
            view = convertView;
            holder = (DeviceAdapter.ViewHolder) view.getTag();
        }
        final ViewHolder holderRef = holder;
        // The cid is appended directly with no separator, so the prefix must already end with
        // whatever the server path needs before the id and ".jpg".
        String coverPath = serverPrefix + devices.get(position).getCid() + ".jpg";
        ImageLoader.getInstance(context.getApplicationContext()).loadBitmapWithListener(0, coverPath, cellSize, true,
                new ImageLoader.BitmapLoadListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, String path) {
                // A null bitmap falls back to the default cover, so a recycled row doesn't keep
                // showing the previous device's image.
                if (bitmap != null) {
                    FileUtils.setImageWithFade(holderRef.cover, bitmap, false);
                } else {
                    holderRef.cover.setImageResource(R.drawable.device_cover_default);
                }
            }
        });

        holder.nameText.setText(devices.get(position).getDeviceName());
        return view;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * on the next redraw.
     */
    public void setDevices(List<Device> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }
}
