package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs above a drop-down area. Tapping a tab opens its popup view below the row
 * (tapping it again, or closeMenu, closes it); the open tab shows in blue. setTabText renames
 * the open tab.
 */
public class DropDownMenu extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final LinearLayout tabBar;
    private final FrameLayout popupContainer;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<String> tabTexts = new ArrayList<>();
    private final List<View> popupViews = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    private int openTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        final int maxPopupHeight = dp(300);
        popupContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxPopupHeight, MeasureSpec.AT_MOST));
            }
        };
        popupContainer.setBackgroundColor(Color.WHITE);
        popupContainer.setVisibility(GONE);
        addView(popupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews) {
        closeMenu();
        tabBar.removeAllViews();
        popupContainer.removeAllViews();
        tabs.clear();
        this.tabTexts.clear();
        this.popupViews.clear();
        for (int i = 0; i < tabTexts.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextColor(Color.DKGRAY);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(position);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            this.tabTexts.add(tabTexts.get(i));
            View popup = popupViews.get(i);
            if (popup.getParent() != null) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            this.popupViews.add(popup);
            showTabText(i);
        }
    }

    public void setupMenu(List<String> tabTexts, List<View> popupViews) {
        setDropDownMenu(tabTexts, popupViews);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Renames the open tab (the one whose popup the choice was made in).
     */
    public void setTabText(String text) {
        if (openTab >= 0) {
            tabTexts.set(openTab, text);
            showTabText(openTab);
        }
    }

    public void closeMenu() {
        if (openTab < 0) {
            return;
        }
        int closed = openTab;
        popupViews.get(closed).setVisibility(GONE);
        popupContainer.setVisibility(GONE);
        openTab = -1;
        showTabText(closed);
    }

    private void switchMenu(int position) {
        if (openTab == position) {
            closeMenu();
            return;
        }
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(position);
        }
        if (openTab >= 0) {
            int previous = openTab;
            popupViews.get(previous).setVisibility(GONE);
            openTab = -1;
            showTabText(previous);
        }
        openTab = position;
        popupViews.get(position).setVisibility(VISIBLE);
        popupContainer.setVisibility(VISIBLE);
        showTabText(position);
    }

    private void showTabText(int position) {
        TextView tab = tabs.get(position);
        tab.setText(tabTexts.get(position));
        tab.setTextColor(position == openTab ? Color.rgb(0x33, 0x99, 0xff) : Color.DKGRAY);
    }
}
