/*
 * Butter Knife binding for DeviceAddApWifiConActivity. The constructor looks up each view by id,
 * assigns it to the activity's fields and routes clicks on bt_next and iv_copy to onClick. unbind
 * undoes this by clearing the fields and both listeners, then hands over to the base class. It can
 * run only once.
 */
package com.taltalia.qvfun.device.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceAddApWifiConActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
	private DeviceAddApWifiConActivity target;

	private View viewNext;

	private View viewCopy;

	public DeviceAddApWifiConActivity_ViewBinding(final DeviceAddApWifiConActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing from the layout or the view has a
		// different type; the quoted text names the field in that error.
		target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSsid'", TextView.class);
		target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
		target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
		// bt_next is both a field and a click target, so the view is also kept in viewNext to
		// detach its listener in unbind.
		view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
		target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
		viewNext = view;
		// The debouncing listener ignores a second click that arrives before the first one has
		// been handled, which prevents repeated presenter calls from a double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// iv_copy has no field; viewCopy is kept only so unbind can remove its listener.
		view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onClick'");
		viewCopy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		DeviceAddApWifiConActivity target = this.target;
		// A cleared target marks a finished unbind, so a second call fails here instead of
		// dereferencing the nulled views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvSsid = null;
		target.tvPassword = null;
		target.tvTips = null;
		target.btNext = null;

		viewNext.setOnClickListener(null);
		viewNext = null;
		viewCopy.setOnClickListener(null);
		viewCopy = null;

		// The base binding is released last, after this class has cleared its own fields.
		super.unbind();
	}
}
