/*
 * Butter Knife binding for DeviceAddLanActivity. It assigns btNext and routes its clicks to
 * onCLick through a debouncing listener, and unbind clears the field and the listener before
 * calling the base unbind.
 */
package com.taltalia.qvfun.device.view;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceAddLanActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
	private DeviceAddLanActivity target;

	private View viewNext;

	public DeviceAddLanActivity_ViewBinding(final DeviceAddLanActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// The handler name is spelled onCLick, matching the activity's method exactly.
		view = Utils.findRequiredView(source, R.id.bt_device_add_lan_next, "field 'btNext' and method 'onCLick'");
		target.btNext = Utils.castView(view, R.id.bt_device_add_lan_next, "field 'btNext'", Button.class);
		viewNext = view;
		// Debouncing keeps a double tap from calling showDeviceInfo twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCLick(v);
			}
		});
	}

	@Override
	public void unbind() {
		DeviceAddLanActivity target = this.target;
		// The target is nulled on the first call, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btNext = null;

		// The listener is detached so the button no longer holds the activity after unbind.
		viewNext.setOnClickListener(null);
		viewNext = null;

		super.unbind();
	}
}
