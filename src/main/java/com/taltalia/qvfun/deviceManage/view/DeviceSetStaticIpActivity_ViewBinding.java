/*
 * Binds DeviceSetStaticIpActivity's nine annotated fields from the inflated layout, checking each
 * required view against its class. No listeners are set here, because the activity attaches the
 * radio group listener and the titlebar buttons itself. unbind nulls the fields once and throws
 * IllegalStateException if called again.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceSetStaticIpActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
	private DeviceSetStaticIpActivity target;

	public DeviceSetStaticIpActivity_ViewBinding(DeviceSetStaticIpActivity target, View source) {
		super(target, source);
		this.target = target;
		target.rbAutoSet = Utils.findRequiredViewAsType(source, R.id.rb_auto_set, "field 'rbAutoSet'", RadioButton.class);
		target.rbManualSet = Utils.findRequiredViewAsType(source, R.id.rb_manual_set, "field 'rbManualSet'", RadioButton.class);
		// The group is bound along with its two buttons, since the activity's change listener, the
		// save button and showDhcp all use these three views.
		target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
		target.tvIp = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tvIp'", TextView.class);
		target.tvSubmask = Utils.findRequiredViewAsType(source, R.id.tv_submask, "field 'tvSubmask'", TextView.class);
		target.tvGateway = Utils.findRequiredViewAsType(source, R.id.tv_gateway, "field 'tvGateway'", TextView.class);
		target.etIp = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'etIp'", EditText.class);
		target.etSubmask = Utils.findRequiredViewAsType(source, R.id.et_submask, "field 'etSubmask'", EditText.class);
		target.etGateway = Utils.findRequiredViewAsType(source, R.id.et_gateway, "field 'etGateway'", EditText.class);
	}

	@Override
	public void unbind() {
		DeviceSetStaticIpActivity activity = target;
		if (activity != null) {
			target = null;
			activity.rbAutoSet = null;
			activity.rbManualSet = null;
			activity.rg = null;
			activity.tvIp = null;
			activity.tvSubmask = null;
			activity.tvGateway = null;
			activity.etIp = null;
			activity.etSubmask = null;
			activity.etGateway = null;
			// The base bindings are cleared last, after this class's own fields.
			super.unbind();
		} else {
			throw new IllegalStateException("Bindings already cleared.");
		}
	}
}
