/*
 * Butter Knife binding for DeviceAddConfigActivity. The constructor assigns the time-zone row,
 * time-zone text, confirm button and device-name text. It routes clicks on the time-zone row, the
 * confirm button and the device-name row to onViewClicked, which tells them apart by view id.
 * unbind clears the fields and all three listeners, then calls the base unbind; it can run only
 * once.
 */
package com.taltalia.qvfun.device.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceAddConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceAddConfigActivity target;

  private View viewTimeZoneSetting;

  private View viewConfirm;

  private View viewDeviceName;

  public DeviceAddConfigActivity_ViewBinding(final DeviceAddConfigActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The time-zone row is needed both as a LinearLayout field and as a click target, so its view
    // is also kept in viewTimeZoneSetting.
    view = Utils.findRequiredView(source, R.id.ll_time_zone_setting, "field 'llTimeZoneSetting' and method 'onViewClicked'");
    target.llTimeZoneSetting = Utils.castView(view, R.id.ll_time_zone_setting, "field 'llTimeZoneSetting'", LinearLayout.class);
    viewTimeZoneSetting = view;
    // Debouncing keeps a quick double tap from opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvTimeZone is written in initView and onActivityResult, so it must be bound before those
    // run.
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tvTimeZone'", TextView.class);
    // The confirm button is both a field and a click target; viewConfirm keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvDeviceName is written in onResume and onActivityResult.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // The name row has no field in the activity; viewDeviceName exists only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.ll_device_name, "method 'onViewClicked'");
    viewDeviceName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddConfigActivity target = this.target;
    // Once cleared, the target stays null, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTimeZoneSetting = null;
    target.tvTimeZone = null;
    target.btConfirm = null;
    target.tvDeviceName = null;

    // Each listener is removed and its view reference dropped, so no click can reach the released
    // activity.
    viewTimeZoneSetting.setOnClickListener(null);
    viewTimeZoneSetting = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewDeviceName.setOnClickListener(null);
    viewDeviceName = null;

    // The base binding is released last.
    super.unbind();
  }
}
