/*
 * Binds DeviceAddVoiceCheckActivity's up and down buttons and sends taps on both to its onClick,
 * which tells them apart by id. Both lookups are required; the views are kept so unbind can remove
 * the listeners, and unbind may run only once.
 */
package com.taltalia.qvfun.device.view;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceAddVoiceCheckActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private DeviceAddVoiceCheckActivity target;

    private View upView;
    private View downView;

    public DeviceAddVoiceCheckActivity_ViewBinding(final DeviceAddVoiceCheckActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The up button is bound even while hidden, since the activity shows it only in retry
        // mode.
        view = Utils.findRequiredView(source, R.id.bt_up, "field 'btUp' and method 'onClick'");
        target.btUp = Utils.castView(view, R.id.bt_up, "field 'btUp'", Button.class);
        this.upView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.bt_down, "field 'btDown' and method 'onClick'");
        target.btDown = Utils.castView(view, R.id.bt_down, "field 'btDown'", Button.class);
        this.downView = view;
        // Debouncing matters on this button because it changes meaning after its first tap, from
        // sending the config to going to reset.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceAddVoiceCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btUp = null;
        target.btDown = null;
        // Each kept view loses its listener before its reference is dropped.
        this.upView.setOnClickListener(null);
        this.upView = null;
        this.downView.setOnClickListener(null);
        this.downView = null;
        super.unbind();
    }
}
