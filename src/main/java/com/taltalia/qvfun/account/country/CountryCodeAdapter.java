/*
 * Fills a list of countries, each row showing the name and number, with a letter header above the
 * first row of each section. getView reuses row views through the ViewHolder tag. It calls
 * positionOfLetter to decide whether a row is the first of its letter, which assumes the list is
 * already grouped by section letter.
 */
package com.taltalia.qvfun.account.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltalia.qvfun.account.model.sort.SortableAccount;
import com.spcsmartiot.qvfun.R;

import java.util.List;

public class CountryCodeAdapter extends BaseAdapter {

    private Context context;
    private List<SortableAccount> countries;

    public CountryCodeAdapter(Context context,List<SortableAccount> countries) {
        super();
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the SortableAccount, so callers that need the entry
        // must read it from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflated with a null parent, so the layout params of the row layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country_code,null);
            viewHolder.codeText = (TextView) convertView.findViewById(R.id.tv_code);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SortableAccount country = countries.get(position);
        viewHolder.codeText.setText(country.getName() + "  (" + country.getNumber() + ")");

        // 当前item的索引所对应的标题(A-Z)
        // 判断当前索引是否与字母数据匹配，否则隐藏标题
        if (position == positionOfLetter(countries.get(position).getSectionLetter())) {
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(country.getSectionLetter().toUpperCase());

        }else {
            viewHolder.titleText.setVisibility(View.GONE);
        }
        return convertView;
    }


    // 获取当前字母位于集合中的索引
    public int positionOfLetter(String letter) {
        // Scans from the start on every call, so each getView costs O(n). It returns the first
        // match ignoring case, or -1 when there is none, and a null letter throws
        // NullPointerException.
        for (int i = 0; i < getCount(); i++) {
            if (letter.equalsIgnoreCase(countries.get(i).getSectionLetter())) {
                return i;
            }
        }
        return -1;
    }

    class ViewHolder {
        TextView codeText;
        TextView titleText;
    }
}
