/*
 * Binds the device list and the swipe-to-refresh layout of DeviceLanSearchActivity from a root
 * view, after the titlebar base binding has run, and releases both again in unbind.
 */
package com.taltalia.qvfun.device.view;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceLanSearchActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceLanSearchActivity target;

  public DeviceLanSearchActivity_ViewBinding(DeviceLanSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listDevice = Utils.findRequiredViewAsType(source, R.id.list_device, "field 'listDevice'", ListView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceLanSearchActivity target = this.target;
    // Nulling the stored target below makes unbind single-use, so a second call throws here
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listDevice = null;
    target.srl = null;

    super.unbind();
  }
}
