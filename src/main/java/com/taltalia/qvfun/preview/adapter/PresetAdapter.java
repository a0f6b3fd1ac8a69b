/*
 * Shows presets as a grid of cells, each with an image, a name and a selection tick. In normal
 * mode a tap reports the preset to an OnPresetClickListener; in edit mode a tap toggles it in a
 * selection list. getView binds each recycled cell and loads its image through the shared
 * ImageLoader, at the size last reported by any measured image. It then re-derives the tick from
 * the mode and the selection on every bind. setMode, selectAll and getSelectedPresets let the host
 * drive batch selection.
 */
package com.taltalia.qvfun.preview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.common.util.ConfigCodec;
import com.taltalia.qvfun.me.model.EditMode;
import com.taltalia.qvfun.preview.model.PreviewInfo;
import com.taltalia.qvfun.publico.util.FileUtils;
import com.taltalia.qvfun.publico.util.ImageLoader;
import com.taltalia.qvfun.publico.widget.MyImageView;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class PresetAdapter extends BaseAdapter {
    private OnPresetClickListener clickListener;

    private List<PreviewInfo> presets;
    /**
     * Selection survives redraws and is matched with contains and remove, so membership follows
     * PreviewInfo's equals. It is cleared only when switching to Normal, or just before selectAll
     * refills it.
     */
    private List<PreviewInfo> selectedPresets = new ArrayList<>();
    private Context context;
    private EditMode mode;
    /**
     * Shared by all cells and updated by whichever image measures last; it is zero until the first
     * measure.
     */
    private Point cellSize = new Point(0, 0);

    public class ViewHolder {
        MyImageView image;
        ImageView selectIcon;
        TextView nameText;
    }

    public PresetAdapter(Context context, List<PreviewInfo> presets) {
        this.context = context;
        this.presets = presets;
        mode = EditMode.Normal;
    }

    @Override
    public int getCount() {
        return presets.size();
    }

    @Override
    public Object getItem(int position) {
        return presets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_ptz_preset, null);
            holder.image = (MyImageView) view.findViewById(R.id.image);
            holder.selectIcon = (ImageView) view.findViewById(R.id.iv_item_select);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
            holder.image.setOnMeasureListener(new MyImageView.OnMeasureListener() {
                @Override
                public void onMeasure(int width, int height) {
                    cellSize.set(width, height);
                }
            });
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final PreviewInfo preset = presets.get(position);
        final ViewHolder holderRef = holder;
        // The load path is the preset's getPassword() value. A null bitmap falls back to the
        // default cover, so a recycled cell doesn't show another preset's image.
        ImageLoader.getInstance(context.getApplicationContext()).loadBitmapWithListener(
                0, preset.getPassword(), cellSize, true, new ImageLoader.BitmapLoadListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, String path) {
                if (bitmap != null) {
                    FileUtils.setImageWithFade(holderRef.image, bitmap, false);
                } else {
                    holderRef.image.setImageResource(R.drawable.device_cover_default);
                }
            }
        });
        // The label is the host string's bytes passed through ConfigCodec.convert, then decoded
        // with the platform default charset.
        holder.nameText.setText(new String(ConfigCodec.convert(preset.getHost().getBytes())));
        // 处理点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new click listener is set on every bind, so it captures this position's preset
                // rather than the one the recycled view last showed. In Edit mode a tap only
                // toggles the selection and updates this cell's tick directly, without
                // notifyDataSetChanged, and clickListener is not called.
                if (mode == EditMode.Edit) {
                    if (selectedPresets.contains(preset)) {
                        holderRef.selectIcon.setVisibility(View.GONE);
                        selectedPresets.remove(preset);
                    } else {
                        selectedPresets.add(preset);
                        holderRef.selectIcon.setVisibility(View.VISIBLE);
                    }
                } else if (clickListener != null) {
                    clickListener.onPresetClick(preset);
                }
            }
        });
        // 处理选中图标显示
        if (mode == EditMode.Edit && selectedPresets.contains(preset)) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            // Both branches are needed because recycled views keep their last visibility. Without
            // the GONE, a cell ticked in Edit mode would stay ticked when reused or after
            // returning to Normal.
            holder.selectIcon.setVisibility(View.GONE);
        }

        return view;
    }

    public void setMode(EditMode mode) {
        this.mode = mode;
        if (mode == EditMode.Normal) {
            // Leaving Edit mode drops the selection, while entering Edit keeps whatever earlier
            // taps or selectAll stored.
            selectedPresets.clear();
        }
        notifyDataSetChanged();
    }

    public EditMode getMode() {
        return mode;
    }

    public List<PreviewInfo> getSelectedPresets() {
        // Returns the live list, not a copy, so a caller that removes items changes the adapter's
        // selection directly. Call setMode or notifyDataSetChanged afterwards to refresh the
        // ticks.
        return selectedPresets;
    }

    public void selectAll() {
        selectedPresets.clear();
        // Adds every preset even in Normal mode, but ticks only show while the mode is Edit.
        // Because clear runs first, 5 presets leave exactly those 5 in the list, once each.
        selectedPresets.addAll(presets);
        notifyDataSetChanged();
    }

    public void setClickListener(OnPresetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnPresetClickListener {
        void onPresetClick(PreviewInfo preset);
    }
}
