/*
 * Binds DeviceTalkModeActivity's two icon views and two clickable rows to its layout, with
 * debounced click listeners that send row taps to onViewClicked. unbind nulls the activity fields,
 * removes the row listeners through the binder's own references, then calls the superclass, and it
 * throws if called a second time.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceTalkModeActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses the null value to detect a repeated
   * call.
   */
  private DeviceTalkModeActivity target;

  private View singleWayView;
  private View twoWayView;

  public DeviceTalkModeActivity_ViewBinding(DeviceTalkModeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivSingleWay = Utils.findRequiredViewAsType(source, R.id.iv_single_way, "field 'ivSingleWay'", ImageView.class);
    View view;
    // The row's lookup description names both the field and the click method, so a missing or
    // mistyped row reports both in the thrown error.
    view = Utils.findRequiredView(source, R.id.ll_single_way, "field 'llSingleWay' and method 'onViewClicked'");
    target.llSingleWay = Utils.castView(view, R.id.ll_single_way, "field 'llSingleWay'", LinearLayout.class);
    singleWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivTwoWay = Utils.findRequiredViewAsType(source, R.id.iv_two_way, "field 'ivTwoWay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_two_way, "field 'llTwoWay' and method 'onViewClicked'");
    target.llTwoWay = Utils.castView(view, R.id.ll_two_way, "field 'llTwoWay'", LinearLayout.class);
    twoWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTalkModeActivity target = this.target;
    // Clearing the target before any other work means a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSingleWay = null;
    target.llSingleWay = null;
    target.ivTwoWay = null;
    target.llTwoWay = null;

    // The rows are reached through the binder's own references, because the activity fields were
    // nulled just above.
    singleWayView.setOnClickListener(null);
    singleWayView = null;
    twoWayView.setOnClickListener(null);
    twoWayView = null;

    super.unbind();
  }
}
