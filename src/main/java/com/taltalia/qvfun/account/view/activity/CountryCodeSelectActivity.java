/*
 * Builds the country list from a string-array resource, sorts it, and hands that one list to both
 * the adapter and the click handler, so a row's position indexes both; a tap returns that entry's
 * number as the activity result and closes the screen.
 */
package com.taltalia.qvfun.account.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.qing.mvpart.mvp.BasePresenter;
import com.spcsmartiot.qvfun.R;
import com.taltalia.qvfun.account.country.CountryCodeAdapter;
import com.taltalia.qvfun.account.model.sort.SortableAccount;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 国家区号选择：按首字母分组列出国家和区号，点击后以 "countryCode" 返回区号
 */
public class CountryCodeSelectActivity extends TitlebarBaseActivity {

    private final List<SortableAccount> countries = new ArrayList<>();
    private CountryCodeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_country_code_select;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_login_select_country), true);
        // 每项为 "名称,区号"
        for (String item : getResources().getStringArray(R.array.country_codes)) {
            // Each entry needs at least one comma; without one, parts[1] throws and the screen
            // fails to open. Text after a second comma is ignored.
            String[] parts = item.split(",");
            countries.add(new SortableAccount(parts[0], parts[1]));
        }
        // Sorting has to happen before the adapter is built, or click positions would point at
        // entries in their unsorted order.
        Collections.sort(countries);
        adapter = new CountryCodeAdapter(this, countries);
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("countryCode", countries.get(position).getNumber()));
            finish();
        });
        SideBar sideBar = findViewById(R.id.sidebar);
        sideBar.setOnStrSelectCallBack((index, letter) -> {
            // -1 means the adapter found no position for that letter, and the list stays where it
            // is.
            int position = adapter.positionOfLetter(letter);
            if (position != -1) {
                listView.setSelection(position);
            }
        });
    }
}
