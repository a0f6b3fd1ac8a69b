/*
 * Binds the share screen's text, layout, button and list views into the activity's fields. It
 * attaches one debounced click listener to each of the two setting rows and the two buttons, and
 * every listener forwards the clicked view to onViewClicked. unbind nulls each field, detaches the
 * four listeners and then clears the parent's bindings.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class FriendsDeviceShareActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private FriendsDeviceShareActivity target;

  /**
   * The four clickable views are kept here as well as in the activity, so unbind can still reach
   * them after the activity's fields are nulled.
   */
  private View viewShareTime;

  private View viewSharePermission;

  private View viewAdd;

  private View viewRemove;

  public FriendsDeviceShareActivity_ViewBinding(final FriendsDeviceShareActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvSharedNum = Utils.findRequiredViewAsType(source, R.id.tv_shared_num, "field 'tvSharedNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Each required lookup fails with this description if the id is absent, and the castView that
    // follows checks the view's type.
    viewShareTime = Utils.findRequiredView(source, R.id.rl_share_time, "field 'rlShareTime' and method 'onViewClicked'");
    target.rlShareTime = Utils.castView(viewShareTime, R.id.rl_share_time, "field 'rlShareTime'", RelativeLayout.class);
    // The listeners pass the view along, so onViewClicked can tell the four sources apart by id.
    viewShareTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    viewSharePermission = Utils.findRequiredView(source, R.id.rl_share_permission, "field 'rlSharePermission' and method 'onViewClicked'");
    target.rlSharePermission = Utils.castView(viewSharePermission, R.id.rl_share_permission, "field 'rlSharePermission'", RelativeLayout.class);
    viewSharePermission.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    viewAdd = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
    target.btAdd = Utils.castView(viewAdd, R.id.bt_add, "field 'btAdd'", Button.class);
    viewAdd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    viewRemove = Utils.findRequiredView(source, R.id.bt_remove, "field 'btRemove' and method 'onViewClicked'");
    target.btRemove = Utils.castView(viewRemove, R.id.bt_remove, "field 'btRemove'", Button.class);
    viewRemove.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.rl_bottom_view, "field 'rlBottomView'", RelativeLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    FriendsDeviceShareActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSharedNum = null;
    target.tvTime = null;
    target.rlShareTime = null;
    target.tvPermission = null;
    target.rlSharePermission = null;
    target.btAdd = null;
    target.btRemove = null;
    target.rlBottomView = null;
    target.listview = null;

    // Detaching each listener drops its anonymous class's hold on the activity.
    viewShareTime.setOnClickListener(null);
    viewShareTime = null;
    viewSharePermission.setOnClickListener(null);
    viewSharePermission = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;

    // The parent is cleared after this class's own fields and listeners.
    super.unbind();
  }
}
