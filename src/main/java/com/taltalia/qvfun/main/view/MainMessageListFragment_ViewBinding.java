/*
 * Looks up each bound view in the source layout, assigns it to the fragment's fields, and sends
 * clicks on the select-all and delete buttons to onViewClicked through debouncing listeners.
 * unbind reverses this by clearing the fields and listeners, then calls the parent unbind.
 */
package com.taltalia.qvfun.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseFragment_ViewBinding;
import com.taltalia.qvfun.publico.widget.DropDownMenu;
import com.taltalia.qvfun.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.qvfun.publico.widget.stickyListHeaders.StickyListHeadersListView;
import com.spcsmartiot.qvfun.R;

public class MainMessageListFragment_ViewBinding extends TitlebarBaseFragment_ViewBinding {
    private MainMessageListFragment target;

    /**
     * These two views are kept so unbind can detach their click listeners.
     */
    private View selectAllView;
    private View deleteView;

    public MainMessageListFragment_ViewBinding(MainMessageListFragment target, View source) {
        super(target, source);
        this.target = target;

        target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'xRefreshView'", XRefreshView.class);
        // One lookup serves both the field and the click method, so a missing view fails with a
        // message naming both.
        View view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'onViewClicked'");
        target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.lvAlarm = Utils.findRequiredViewAsType(source, R.id.lv_alarm, "field 'lvAlarm'", StickyListHeadersListView.class);
        target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    }

    /**
     * A second call throws, because target is set to null on the first call.
     */
    @Override
    public void unbind() {
        MainMessageListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.xRefreshView = null;
        target.ivSelectAll = null;
        target.ivDelete = null;
        target.llBottom = null;
        target.lvAlarm = null;
        target.mDropDownMenu = null;

        selectAllView.setOnClickListener(null);
        selectAllView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;

        // The parent unbind runs last, after this class's fields and listeners are cleared.
        super.unbind();
    }
}
