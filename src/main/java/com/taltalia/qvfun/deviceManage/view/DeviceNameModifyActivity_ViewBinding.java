/*
 * Binds DeviceNameModifyActivity's text field and clear icon from the inflated layout, and sends
 * taps on the clear icon to the no-argument onViewClicked. unbind reverses this once; calling it
 * again throws IllegalStateException.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceNameModifyActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
	private DeviceNameModifyActivity target;
	private View viewIvClear;

	public DeviceNameModifyActivity_ViewBinding(DeviceNameModifyActivity target, View source) {
		super(target, source);
		this.target = target;
		target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.et_device_name, "field 'etDeviceName'", EditText.class);
		View clickView = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
		target.ivClear = Utils.castView(clickView, R.id.iv_clear, "field 'ivClear'", ImageView.class);
		viewIvClear = clickView;
		clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The clicked view is dropped because the target method takes no arguments.
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		DeviceNameModifyActivity activity = target;
		if (activity != null) {
			target = null;
			activity.etDeviceName = null;
			activity.ivClear = null;
			// The listener is removed through the saved view because the activity's field was
			// nulled just above.
			viewIvClear.setOnClickListener(null);
			viewIvClear = null;
			super.unbind();
		} else {
			throw new IllegalStateException("Bindings already cleared.");
		}
	}
}
