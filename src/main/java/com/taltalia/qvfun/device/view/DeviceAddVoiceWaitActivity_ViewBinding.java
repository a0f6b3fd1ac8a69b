/*
 * Binds the wait screen's icon, hint text and retry button into the activity's fields, and sends
 * retry clicks to the activity's onClick through a debouncing listener. unbind clears those fields
 * and detaches the listener before handing off to the superclass binding.
 */
package com.taltalia.qvfun.device.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceAddVoiceWaitActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceAddVoiceWaitActivity target;

  /**
   * Kept separately from target.btRetry so that unbind can still remove the click listener after
   * the activity's fields are set to null.
   */
  private View viewRetry;

  public DeviceAddVoiceWaitActivity_ViewBinding(final DeviceAddVoiceWaitActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onClick'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAddVoiceWaitActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvHint = null;
    target.btRetry = null;

    viewRetry.setOnClickListener(null);
    viewRetry = null;

    super.unbind();
  }
}
