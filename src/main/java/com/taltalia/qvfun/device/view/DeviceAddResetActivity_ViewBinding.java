/*
 * Connects DeviceAddResetActivity's next button and not-reset text to its fields and sends taps on
 * both to the same onClick, which tells them apart by id. A reference to each clicked view is kept
 * so unbind can remove both listeners; unbind clears everything and throws if called twice.
 */
package com.taltalia.qvfun.device.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceAddResetActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private DeviceAddResetActivity target;

    private View nextView;
    private View notResetView;

    public DeviceAddResetActivity_ViewBinding(final DeviceAddResetActivity target, View source) {
        super(target, source);

        this.target = target;

        // One local is reused for both lookups, and each value is saved to its own field before it
        // is replaced.
        View view;
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
        target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
        this.nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_not_reset, "field 'tvNotReset' and method 'onClick'");
        // The not-reset view must be a TextView, and this is checked at bind time.
        target.tvNotReset = Utils.castView(view, R.id.tv_not_reset, "field 'tvNotReset'", TextView.class);
        this.notResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceAddResetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind throw.
        this.target = null;

        target.btNext = null;
        target.tvNotReset = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;
        this.notResetView.setOnClickListener(null);
        this.notResetView = null;
        // The parent binding is released after this class's own views.
        super.unbind();
    }
}
