/*
 * Connects DeviceHumanDetectionActivity's four annotated fields to views found in the inflated
 * layout, and routes taps on the two switch images to onViewClicked. Each lookup is required, so
 * Butter Knife's Utils throws if an id is missing or the view has the wrong type. unbind removes
 * both click listeners and nulls every field so the views can be released. A second call to unbind
 * throws because target is already null.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceHumanDetectionActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
	private DeviceHumanDetectionActivity target;
	/**
	 * Kept separately so unbind can still reach the view to remove its listener after the
	 * activity's field has been nulled.
	 */
	private View viewIvHumanDetection;
	private View viewIvHumanTrace;

	public DeviceHumanDetectionActivity_ViewBinding(DeviceHumanDetectionActivity target, View source) {
		super(target, source);
		this.target = target;
		View clickView = Utils.findRequiredView(source, R.id.iv_human_detection, "field 'ivHumanDetection' and method 'onViewClicked'");
		target.ivHumanDetection = Utils.castView(clickView, R.id.iv_human_detection, "field 'ivHumanDetection'", ImageView.class);
		viewIvHumanDetection = clickView;
		// DebouncingOnClickListener ignores further clicks until its reset has been posted on the
		// main thread, so a fast double tap sends one toggle request.
		clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.llHumanDetection = Utils.findRequiredViewAsType(source, R.id.ll_human_detection, "field 'llHumanDetection'", RelativeLayout.class);
		clickView = Utils.findRequiredView(source, R.id.iv_human_trace, "field 'ivHumanTrace' and method 'onViewClicked'");
		target.ivHumanTrace = Utils.castView(clickView, R.id.iv_human_trace, "field 'ivHumanTrace'", ImageView.class);
		viewIvHumanTrace = clickView;
		clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.llHumanTrace = Utils.findRequiredViewAsType(source, R.id.ll_human_trace, "field 'llHumanTrace'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		// The target is copied to a local first, so the null check and the clearing work on the
		// same reference after target is set to null.
		DeviceHumanDetectionActivity activity = target;
		if (activity != null) {
			target = null;
			activity.ivHumanDetection = null;
			activity.llHumanDetection = null;
			activity.ivHumanTrace = null;
			activity.llHumanTrace = null;
			// Listeners are removed through the saved views because the activity's fields were
			// nulled just above.
			viewIvHumanDetection.setOnClickListener(null);
			viewIvHumanDetection = null;
			viewIvHumanTrace.setOnClickListener(null);
			viewIvHumanTrace = null;
			super.unbind();
		} else {
			throw new IllegalStateException("Bindings already cleared.");
		}
	}
}
