/*
 * Binds the detail screen's two summary labels and its three clickable views (time row, permission
 * row, cancel) into FriendsSharedDeviceDetailActiviy. Each click goes to its onViewClicked(View).
 * The parent binding runs first in the constructor and last in unbind, and the target field tells
 * whether the binding is still live.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class FriendsSharedDeviceDetailActiviy_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private FriendsSharedDeviceDetailActiviy target;

  private View viewShareTime;

  private View viewSharePermission;

  private View viewCancel;

  /**
   * Binds in layout order: tvTime, the time row, tvPermission, the permission row, then the cancel
   * view. A missing id throws here and names the field.
   */
  public FriendsSharedDeviceDetailActiviy_ViewBinding(FriendsSharedDeviceDetailActiviy target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Clickable views go through findRequiredView and then castView, so the raw View can also be
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_share_time, "field 'rlShareTime' and method 'onViewClicked'");
    target.rlShareTime = Utils.castView(view, R.id.rl_share_time, "field 'rlShareTime'", RelativeLayout.class);
    viewShareTime = view;
    // Each listener passes the tapped view to onViewClicked, which tells the three views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share_permission, "field 'rlSharePermission' and method 'onViewClicked'");
    target.rlSharePermission = Utils.castView(view, R.id.rl_share_permission, "field 'rlSharePermission'", RelativeLayout.class);
    viewSharePermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Although the id and field are named like an image, iv_cancel is cast to TextView to match
    // the field type in the activity.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the five activity fields, then detaches and drops the three listener views, and finally
   * runs the parent unbind. A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    FriendsSharedDeviceDetailActiviy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.rlShareTime = null;
    target.tvPermission = null;
    target.rlSharePermission = null;
    target.ivCancel = null;

    viewShareTime.setOnClickListener(null);
    viewShareTime = null;
    viewSharePermission.setOnClickListener(null);
    viewSharePermission = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    super.unbind();
  }
}
