/*
 * Binds the SSID field, the password field and the save button into the Wi-Fi setup activity, and
 * routes save clicks through a debouncing listener to the activity's onClick. unbind clears those
 * fields and detaches the listener before delegating to the superclass binding.
 */
package com.taltalia.qvfun.device.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvfun.publico.widget.PasswordEditText;
import com.spcsmartiot.qvfun.R;

public class DeviceAddVoiceWifiSetActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceAddVoiceWifiSetActivity target;

  /**
   * Holds the save button view so its listener can still be removed in unbind after target.btSave
   * has been set to null.
   */
  private View viewSave;

  public DeviceAddVoiceWifiSetActivity_ViewBinding(final DeviceAddVoiceWifiSetActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.etSsid = Utils.findRequiredViewAsType(source, R.id.et_device_add_qr_wifi_ssid, "field 'etSsid'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_device_add_qr_wifi_password, "field 'etPassword'", PasswordEditText.class);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // layout and the activity's bound ids must stay in step.
    view = Utils.findRequiredView(source, R.id.bt_device_add_wifi_set_save, "field 'btSave' and method 'onClick'");
    target.btSave = Utils.castView(view, R.id.bt_device_add_wifi_set_save, "field 'btSave'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddVoiceWifiSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSsid = null;
    target.etPassword = null;
    target.btSave = null;

    viewSave.setOnClickListener(null);
    viewSave = null;

    super.unbind();
  }
}
