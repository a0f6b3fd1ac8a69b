/*
 * Binds ShareAcceptActivity's labels and accept button from the root view. The button's debounced
 * click goes to the no-argument onViewClicked(). unbind clears those fields and the listener
 * before running the parent unbind.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class ShareAcceptActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private ShareAcceptActivity target;

  private View viewAccept;

  /**
   * Binds the five labels by typed lookup and then the accept button. A missing id throws an
   * exception that names the field.
   */
  public ShareAcceptActivity_ViewBinding(ShareAcceptActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    target.tvAccountId = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'tvAccountId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_accept, "field 'btAccept' and method 'onViewClicked'");
    target.btAccept = Utils.castView(view, R.id.bt_accept, "field 'btAccept'", Button.class);
    viewAccept = view;
    // The click goes to the no-argument onViewClicked, so the tapped view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls the six activity fields, detaches the button listener, then runs the parent unbind.
   * Calling it twice throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    ShareAcceptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUrl = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvDeviceId = null;
    target.tvAccountId = null;
    target.btAccept = null;

    viewAccept.setOnClickListener(null);
    viewAccept = null;

    super.unbind();
  }
}
