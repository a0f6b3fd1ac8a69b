/*
 * Binds DeviceAddQRWifiSetActivity's SSID field, password field and save button from the layout
 * and sends save taps to the activity's onClick. Each lookup is required, so a missing id or wrong
 * view type fails in the constructor; unbind clears the fields and the listener and may be called
 * only once.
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

public class DeviceAddQRWifiSetActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private DeviceAddQRWifiSetActivity target;

    private View view;

    public DeviceAddQRWifiSetActivity_ViewBinding(final DeviceAddQRWifiSetActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.etSsid = Utils.findRequiredViewAsType(source, R.id.et_device_add_qr_wifi_ssid, "field 'etSsid'", EditText.class);
        // The password view must be a PasswordEditText, and that type is checked here at bind
        // time.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_device_add_qr_wifi_password, "field 'etPassword'", PasswordEditText.class);
        view = Utils.findRequiredView(source, R.id.bt_device_add_wifi_set_save, "field 'btSave' and method 'onClick'");
        target.btSave = Utils.castView(view, R.id.bt_device_add_wifi_set_save, "field 'btSave'", Button.class);
        // Only the save button has a listener, so only it is kept for unbind.
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceAddQRWifiSetActivity target = this.target;
        // Clearing target on the first unbind makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSsid = null;
        target.etPassword = null;
        target.btSave = null;
        this.view.setOnClickListener(null);
        this.view = null;
        super.unbind();
    }
}
