/*
 * Binds the four option rows of the add-way chooser into the activity. Clicks on any row, after
 * debouncing, go to the one onClick method, which tells the rows apart by view id. Each row view
 * is also kept in its own field so unbind can remove every listener after the activity's fields
 * are cleared, and then hand off to the superclass unbinding.
 */
package com.taltalia.qvfun.device.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceAddWayActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceAddWayActivity target;

  private View viewScanQr;

  private View viewWifi;

  private View viewLan;

  private View viewVoice;

  public DeviceAddWayActivity_ViewBinding(final DeviceAddWayActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local variable is reused for each row. The row is found by id, cast to LinearLayout into
    // the activity field, saved for unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_add_qr_scan, "field 'llScanQRAdd' and method 'onClick'");
    target.llScanQRAdd = Utils.castView(view, R.id.ll_add_qr_scan, "field 'llScanQRAdd'", LinearLayout.class);
    viewScanQr = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // earlier one, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_wifi, "field 'llWifiSetAdd' and method 'onClick'");
    target.llWifiSetAdd = Utils.castView(view, R.id.ll_add_wifi, "field 'llWifiSetAdd'", LinearLayout.class);
    viewWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_lan, "field 'llLanAdd' and method 'onClick'");
    target.llLanAdd = Utils.castView(view, R.id.ll_add_lan, "field 'llLanAdd'", LinearLayout.class);
    viewLan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_voice, "field 'llAddVoice' and method 'onClick'");
    target.llAddVoice = Utils.castView(view, R.id.ll_add_voice, "field 'llAddVoice'", LinearLayout.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddWayActivity target = this.target;
    // Calling unbind twice throws here, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llScanQRAdd = null;
    target.llWifiSetAdd = null;
    target.llLanAdd = null;
    target.llAddVoice = null;

    viewScanQr.setOnClickListener(null);
    viewScanQr = null;
    viewWifi.setOnClickListener(null);
    viewWifi = null;
    viewLan.setOnClickListener(null);
    viewLan = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;

    super.unbind();
  }
}
