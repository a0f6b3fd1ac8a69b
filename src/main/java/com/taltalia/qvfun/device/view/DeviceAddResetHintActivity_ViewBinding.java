/*
 * Looks up DeviceAddResetHintActivity's reset-succeeded button, stores it in the activity and
 * sends its taps to onClick; unbind reverses this and may run only once.
 */
package com.taltalia.qvfun.device.view;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceAddResetHintActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private DeviceAddResetHintActivity target;

    private View view;

    public DeviceAddResetHintActivity_ViewBinding(final DeviceAddResetHintActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // This lookup is required, so a layout without this id makes the constructor throw.
        view = Utils.findRequiredView(source, R.id.bt_reset_success, "field 'btResetSuccess' and method 'onClick'");
        target.btResetSuccess = Utils.castView(view, R.id.bt_reset_success, "field 'btResetSuccess'", Button.class);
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
        DeviceAddResetHintActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btResetSuccess = null;
        // The listener is removed so the button no longer calls into the released activity.
        this.view.setOnClickListener(null);
        this.view = null;
        super.unbind();
    }
}
