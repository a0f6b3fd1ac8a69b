/*
 * Binds DeviceNetworkSetActivity's eight annotated fields from the inflated layout, looking up
 * each one as a required view of the stated type. Four of them, the Wi-Fi list icon and the set,
 * up and down buttons, get debounced listeners that all call onViewClicked(View), which branches
 * on the view id. The clicked views are also kept in their own fields so unbind can remove the
 * listeners after the activity's fields are cleared. unbind works once and throws on a second
 * call.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvfun.publico.widget.PasswordEditText;
import com.spcsmartiot.qvfun.R;

public class DeviceNetworkSetActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
	private DeviceNetworkSetActivity target;
	private View viewIvWifiList;
	private View viewBtSet;
	private View viewBtUp;
	private View viewBtDown;

	public DeviceNetworkSetActivity_ViewBinding(DeviceNetworkSetActivity target, View source) {
		super(target, source);
		this.target = target;
		target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
		target.etWifi = Utils.findRequiredViewAsType(source, R.id.et_wifi, "field 'etWifi'", EditText.class);
		// findRequiredView throws if the id is absent; the description string names the field and
		// method for that error message.
		View clickView = Utils.findRequiredView(source, R.id.iv_wifi_list, "field 'ivWifiList' and method 'onViewClicked'");
		target.ivWifiList = Utils.castView(clickView, R.id.iv_wifi_list, "field 'ivWifiList'", ImageView.class);
		viewIvWifiList = clickView;
		// The Wi-Fi list icon uses the same handler as the buttons; the activity's switch decides
		// what each id does.
		clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
		target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", PasswordEditText.class);
		// clickView is reused for every clickable view, so each value is copied into its own field
		// before it is overwritten.
		clickView = Utils.findRequiredView(source, R.id.bt_set, "field 'btSet' and method 'onViewClicked'");
		target.btSet = Utils.castView(clickView, R.id.bt_set, "field 'btSet'", Button.class);
		viewBtSet = clickView;
		clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		clickView = Utils.findRequiredView(source, R.id.bt_up, "field 'btUp' and method 'onViewClicked'");
		target.btUp = Utils.castView(clickView, R.id.bt_up, "field 'btUp'", Button.class);
		viewBtUp = clickView;
		clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		clickView = Utils.findRequiredView(source, R.id.bt_down, "field 'btDown' and method 'onViewClicked'");
		target.btDown = Utils.castView(clickView, R.id.bt_down, "field 'btDown'", Button.class);
		viewBtDown = clickView;
		clickView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		DeviceNetworkSetActivity activity = target;
		if (activity != null) {
			target = null;
			activity.tvWifi = null;
			activity.etWifi = null;
			activity.ivWifiList = null;
			activity.tvPwd = null;
			activity.etPwd = null;
			activity.btSet = null;
			activity.btUp = null;
			activity.btDown = null;
			// Each listener is removed through its saved view, because the activity's fields were
			// nulled above.
			viewIvWifiList.setOnClickListener(null);
			viewIvWifiList = null;
			viewBtSet.setOnClickListener(null);
			viewBtSet = null;
			viewBtUp.setOnClickListener(null);
			viewBtUp = null;
			viewBtDown.setOnClickListener(null);
			viewBtDown = null;
			// The base bindings are cleared last, after this class's own fields.
			super.unbind();
		} else {
			throw new IllegalStateException("Bindings already cleared.");
		}
	}
}
