/*
 * Wires DeviceTfCardConfigActivity's annotated fields to views in the inflated layout and routes
 * taps on the format row to its onClick. The constructor looks up each view by id and fails if one
 * is missing or of the wrong type. It keeps the format row so that unbind can detach its listener.
 * unbind releases the activity's view references and then the base bindings, and it may run only
 * once.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceTfCardConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {

    private DeviceTfCardConfigActivity target;
    private View viewLlFormat;

    public DeviceTfCardConfigActivity_ViewBinding(final DeviceTfCardConfigActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tvUsedState = Utils.findRequiredViewAsType(source, R.id.tv_used_state, "field 'tvUsedState'", TextView.class);
        target.pbUsedState = Utils.findRequiredViewAsType(source, R.id.pb_used_state, "field 'pbUsedState'", ProgressBar.class);
        View view;
        // The format row is both a bound field and a click source, so the raw view is fetched
        // once, cast for the field, and kept in viewLlFormat.
        view = Utils.findRequiredView(source, R.id.ll_format, "field 'llFormat' and method 'onClick'");
        target.llFormat = Utils.castView(view, R.id.ll_format, "field 'llFormat'", LinearLayout.class);
        viewLlFormat = view;
        // ButterKnife's debouncing listener drops a second tap that arrives before the first is
        // handled, so a double tap does not open two confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivSdError = Utils.findRequiredViewAsType(source, R.id.iv_sd_error, "field 'ivSdError'", ImageView.class);
    }

    @Override
    public void unbind() {
        DeviceTfCardConfigActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUsedState = null;
        target.pbUsedState = null;
        target.llFormat = null;
        target.ivSdError = null;

        // The listener is removed through the saved view, because target.llFormat was nulled just
        // above.
        viewLlFormat.setOnClickListener(null);
        viewLlFormat = null;

        super.unbind();
    }
}
