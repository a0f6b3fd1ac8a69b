/*
 * Builds the album grid's cells in code and binds each GalleryItem to one, reusing recycled cells
 * through a Holder kept in the view tag. Selection is a list of file paths that the cells, the
 * select-all toggle and callers of getSelectedItems all share. The editing flag decides whether
 * cells show check boxes and take taps. Thumbnails come from ImageLoader, either cached at once or
 * later through a listener. The path in the image tag stops a late result from landing in a
 * recycled cell.
 */
package com.taltalia.qvfun.me.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.me.bean.GalleryItem;
import com.taltalia.qvfun.me.model.EditMode;
import com.taltalia.qvfun.publico.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The album grid: one square cell per file (a thumbnail, a play mark on videos, a check box in edit
 * mode), grouped under a day header by GalleryItem.getSection() (getHeaderId / getHeaderView).
 */
public class GalleryAdapter extends BaseAdapter {

    private final Context context;
    private final List<GalleryItem> items;
    private final GridView gridView;
    /**
     * Keyed by path, so a selection follows the file rather than its grid position; onClick
     * removes before it adds and selectAll clears first, so no path is stored twice.
     */
    private final List<String> selectedItems = new ArrayList<>();
    /** True while the grid is in edit mode: tapping a cell toggles its selection. */
    public boolean editing;

    public GalleryAdapter(Context context, List<GalleryItem> items, GridView gridView, EditMode editMode) {
        this.context = context;
        this.items = items;
        this.gridView = gridView;
        this.editing = editMode == EditMode.Edit;
    }

    public void setEditMode(EditMode editMode) {
        editing = editMode == EditMode.Edit;
        // Redraws every cell so its check box visibility and click listener match the new mode.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Toggles the whole selection: the album passes true when everything is selected (then none
     * stays selected) and false otherwise (then every file is selected).
     */
    public void selectAll(boolean allSelected) {
        // Clearing first keeps paths from doubling: with three files and one selected,
        // selectAll(false) ends with exactly three paths.
        selectedItems.clear();
        if (!allSelected) {
            for (GalleryItem item : items) {
                selectedItems.add(item.getPath());
            }
        }
        notifyDataSetChanged();
    }

    /** Paths of the selected files (the live list). */
    public List<String> getSelectedItems() {
        // Changes a caller makes to this list show up at the next redraw.
        return selectedItems;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public GalleryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs shift when items are added or removed.
        return position;
    }

    /** Header group of the cell: its day's section number. */
    public long getHeaderId(int position) {
        // Cells with the same section share one header: sections 1, 1, 2 give two headers.
        return items.get(position).getSection();
    }

    /** The day header shown above a group of cells. */
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A recycled header is reused only if it is a TextView; dp(8) pads 16 dp on the left and 8
        // dp elsewhere.
        TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = dp(8);
        header.setPadding(padding * 2, padding, padding, padding);
        header.setTextColor(Color.DKGRAY);
        header.setText(items.get(position).getTime());
        return header;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(context);
            // Before layout the column width is not yet positive, so 110 dp is used; the height
            // equals the width so cells are square, fixed when the cell is first built.
            int width = gridView.getColumnWidth() > 0 ? gridView.getColumnWidth() : dp(110);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width));
            holder = new Holder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.image.setBackgroundColor(Color.LTGRAY);
            cell.addView(holder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holder.videoMark = new TextView(context);
            holder.videoMark.setText("\u25B6");
            holder.videoMark.setTextColor(Color.WHITE);
            holder.videoMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cell.addView(holder.videoMark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            holder.check = new CheckBox(context);
            // The check box never takes the tap itself, so the cell's listener does all toggling.
            holder.check.setClickable(false);
            holder.check.setFocusable(false);
            cell.addView(holder.check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (Holder) convertView.getTag();
        }
        final GalleryItem item = items.get(position);
        final String path = item.getPath();
        holder.videoMark.setVisibility(item.getType() == GalleryItem.TYPE_VIDEO ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Set on every bind, because a recycled cell still carries the last file's check state.
        holder.check.setChecked(selectedItems.contains(path));
        // In edit mode a tap toggles: remove returns false when the path was absent, and then it
        // is added.
        convertView.setOnClickListener(editing ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedItems.remove(path)) {
                    selectedItems.add(path);
                }
                notifyDataSetChanged();
            }
        } : null);
        if (!editing) {
            // setOnClickListener marks a view clickable even when given null; without this the
            // cell would keep consuming taps in normal mode.
            convertView.setClickable(false);
        }

        final ImageView image = holder.image;
        // The path in the tag is what the load callback compares against to drop a stale bitmap.
        image.setTag(path);
        // Clears the old thumbnail so a recycled cell does not show the previous file while
        // loading.
        image.setImageBitmap(null);
        Bitmap cached = ImageLoader.getInstance(context.getApplicationContext()).loadBitmapWithListener(
                item.getType(), path, null, false, new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, String loadedPath) {
                        // The cell may show another file by now.
                        if (bitmap != null && loadedPath != null && loadedPath.equals(image.getTag())) {
                            image.setImageBitmap(bitmap);
                        }
                    }
                });
        // A cached bitmap is shown at once; otherwise the listener sets it once loading ends.
        if (cached != null) {
            image.setImageBitmap(cached);
        }
        return convertView;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates: 8 dp at density 2.75 gives 22 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static class Holder {
        ImageView image;
        TextView videoMark;
        CheckBox check;
    }
}
