package com.taltalia.qvfun.publico.adapter;

import android.content.Context;

import com.taltalia.qvfun.publico.entity.StringPair;

import java.util.List;

/** Drop-down rows of dates, by their label (the pair's first value). */
public class DateDropDownAdapter extends GirdDropDownBaseAdapter<StringPair> {

    public DateDropDownAdapter(Context context, List<StringPair> list) {
        super(context, list);
    }

    @Override
    protected String getItemText(StringPair item) {
        return item.getFirst();
    }
}
