/*
 * Butter Knife binding for DeviceAddApWifiSetActivity. The constructor assigns the SSID, password,
 * save-button and error-text fields from the layout and routes save clicks to onClick. unbind
 * clears the fields and the save listener and then calls the base unbind; a second call throws.
 */
package com.taltalia.qvfun.device.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvfun.publico.widget.PasswordEditText;
import com.spcsmartiot.qvfun.R;

public class DeviceAddApWifiSetActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceAddApWifiSetActivity target;

  private View viewSave;

  public DeviceAddApWifiSetActivity_ViewBinding(final DeviceAddApWifiSetActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // tv_ssid and tv_password must be an EditText and a PasswordEditText in this layout; any other
    // type makes the lookup throw.
    target.etSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'etSsid'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'etPassword'", PasswordEditText.class);
    // The save button is both a field and a click target, so its view is also kept in viewSave for
    // unbind.
    view = Utils.findRequiredView(source, R.id.bt_device_add_ap_set_save, "field 'btSave' and method 'onClick'");
    target.btSave = Utils.castView(view, R.id.bt_device_add_ap_set_save, "field 'btSave'", Button.class);
    viewSave = view;
    // The debouncing listener drops a second tap made before the first is handled, so
    // startApConfig is not started twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvNetError is read later by updateNetErrorView, so it must be bound before any showLoading
    // callback arrives.
    target.tvNetError = Utils.findRequiredViewAsType(source, R.id.tv_net_error, "field 'tvNetError'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceAddApWifiSetActivity target = this.target;
    // target is nulled on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSsid = null;
    target.etPassword = null;
    target.btSave = null;
    target.tvNetError = null;

    // The listener is detached so the view no longer holds the activity after unbind.
    viewSave.setOnClickListener(null);
    viewSave = null;

    super.unbind();
  }
}
