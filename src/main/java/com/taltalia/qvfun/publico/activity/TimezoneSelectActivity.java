/*
 * Builds the zone names from TimeZoneItem.buildTimeZones into a single-choice list. Checks and
 * scrolls to the row whose name matches the incoming zone, ignoring case. A tap hands back the
 * tapped row's zone.
 */
package com.taltalia.qvfun.publico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qing.mvpart.mvp.BasePresenter;
import com.spcsmartiot.qvfun.R;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.TimeZoneItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the zones of {@link TimeZoneItem}; the zone given as "time_zone" is checked, and a tap
 * returns the chosen zone's name as "time_zone" with RESULT_OK.
 */
public class TimezoneSelectActivity extends TitlebarBaseActivity {

    /**
     * Kept so the click handler can map a row position back to its zone; rows are added in this
     * list's order.
     */
    private List<TimeZoneItem> timeZones;

    @Override
    public int getLayoutId() {
        return R.layout.activity_timezone_select;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter: BaseActivity skips the presenter calls when this is null.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.key_time_zone_select));
        initTitlebarBack();
        timeZones = TimeZoneItem.buildTimeZones();
        List<String> names = new ArrayList<>();
        for (TimeZoneItem item : timeZones) {
            names.add(item.getName());
        }
        ListView listView = findViewById(R.id.lv_time_zone);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // Null when the caller passes no zone; equalsIgnoreCase then returns false for every item
        // and no row is checked.
        String current = getIntent().getStringExtra("time_zone");
        for (TimeZoneItem item : timeZones) {
            if (item.getName().equalsIgnoreCase(current)) {
                // Uses the item's index as the row position, so each zone's index must equal its
                // place in timeZones.
                listView.setItemChecked(item.getIndex(), true);
                listView.setSelection(item.getIndex());
            }
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("time_zone", timeZones.get(position).getName());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
