/*
 * Backs a list with one plain TextView per item, built in code rather than inflated. Each row is
 * restyled on every getView by comparing its position with the single checked position.
 * setCheckItem moves that position and redraws, and subclasses supply only getItemText.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a drop-down filter menu: one text per item, with the checked row highlighted. Subclasses
 * say which text an item shows.
 */
public abstract class GirdDropDownBaseAdapter<T> extends BaseAdapter {

    private static final int CHECKED_COLOR = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int NORMAL_COLOR = Color.rgb(0x33, 0x33, 0x33);

    protected final Context context;
    protected final List<T> list;
    /**
     * Starts at 0, so the first row shows as chosen until setCheckItem runs; a position outside
     * the list highlights no row.
     */
    private int checkItemPosition = 0;

    public GirdDropDownBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /** Marks the row at position as the chosen one. */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    /** The text shown for item. */
    protected abstract String getItemText(T item);

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a recycled TextView is reused; anything else is replaced with a fresh one.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            // 12 dp in pixels, e.g. 36 px at a display density of 3.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textView.setText(getItemText(getItem(position)));
        // Colour and weight are set on every call because a recycled view may still carry the
        // previous row's checked style.
        boolean checked = position == checkItemPosition;
        textView.setTextColor(checked ? CHECKED_COLOR : NORMAL_COLOR);
        textView.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        return textView;
    }
}
