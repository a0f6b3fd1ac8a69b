/*
 * Binds MainDeviceListFragment's add button, device list and refresh layout from the inflated
 * layout, and routes add-button clicks to the fragment's onClick. The constructor runs the base
 * binding first and then fills the fragment fields. unbind reverses this: it nulls the fields and
 * detaches the click listener before the base unbind runs.
 */
package com.taltalia.qvfun.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseFragment_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class MainDeviceListFragment_ViewBinding extends TitlebarBaseFragment_ViewBinding {
  private MainDeviceListFragment target;

  /**
   * Kept only so that unbind can detach the listener set on it.
   */
  private View viewAddDevice;

  public MainDeviceListFragment_ViewBinding(final MainDeviceListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.main_device_btn_add_device, "field 'btAddDevice' and method 'onClick'");
    target.btAddDevice = Utils.castView(view, R.id.main_device_btn_add_device, "field 'btAddDevice'", Button.class);
    viewAddDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvDeviceList = Utils.findRequiredViewAsType(source, R.id.main_device_lan_list_view, "field 'lvDeviceList'", ListView.class);
    target.srlDeviceList = Utils.findRequiredViewAsType(source, R.id.main_device_srl, "field 'srlDeviceList'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainDeviceListFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btAddDevice = null;
    target.lvDeviceList = null;
    target.srlDeviceList = null;

    viewAddDevice.setOnClickListener(null);
    viewAddDevice = null;

    super.unbind();
  }
}
