package com.taltalia.qvfun.me.adapter;

import android.content.Context;

import com.taltalia.qvfun.publico.adapter.GirdDropDownBaseAdapter;

import java.util.List;

/** Drop-down rows of the album's type filter (all, pictures, videos). */
public class FilterAdapter extends GirdDropDownBaseAdapter<String> {

    public FilterAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected String getItemText(String item) {
        return item;
    }
}
