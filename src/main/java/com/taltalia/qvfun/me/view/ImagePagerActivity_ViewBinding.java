/*
 * Binds the viewPager field of ImagePagerActivity to its view by id when constructed. unbind
 * clears that field and the stored activity, and a second unbind throws IllegalStateException.
 */
package com.taltalia.qvfun.me.view;

import android.view.View;

import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvfun.publico.widget.MultiTouchViewPager;
import com.spcsmartiot.qvfun.R;

public class ImagePagerActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
	private ImagePagerActivity activity;

	public ImagePagerActivity_ViewBinding(ImagePagerActivity activity, View source) {
		super(activity, source);
		this.activity = activity;
		activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MultiTouchViewPager.class);
	}

	@Override
	public void unbind() {
		ImagePagerActivity target = activity;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		activity = null;
		target.viewPager = null;
		super.unbind();
	}
}
