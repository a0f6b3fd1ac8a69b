/*
 * Butter Knife binding for the help screen. The constructor stores the pager, the back icon and
 * the eight dot images on the activity, and sends back-icon clicks through a debouncing listener
 * to onViewClicked. It implements Unbinder directly and has no parent binding to call. unbind
 * nulls every field and removes the click listener.
 */
package com.taltalia.qvfun.account.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.widget.MultiTouchViewPager;
import com.spcsmartiot.qvfun.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Held so unbind can remove the listener once the activity's ivBack field is nulled.
   */
  private View viewIvBack;

  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or the view has another type, so the layout
    // must hold all ten ids.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MultiTouchViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debouncing stops a double tap from calling finish twice through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivDot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot_1, "field 'ivDot1'", ImageView.class);
    target.ivDot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot_2, "field 'ivDot2'", ImageView.class);
    target.ivDot3 = Utils.findRequiredViewAsType(source, R.id.iv_dot_3, "field 'ivDot3'", ImageView.class);
    target.ivDot4 = Utils.findRequiredViewAsType(source, R.id.iv_dot_4, "field 'ivDot4'", ImageView.class);
    target.ivDot5 = Utils.findRequiredViewAsType(source, R.id.iv_dot_5, "field 'ivDot5'", ImageView.class);
    target.ivDot6 = Utils.findRequiredViewAsType(source, R.id.iv_dot_6, "field 'ivDot6'", ImageView.class);
    target.ivDot7 = Utils.findRequiredViewAsType(source, R.id.iv_dot_7, "field 'ivDot7'", ImageView.class);
    target.ivDot8 = Utils.findRequiredViewAsType(source, R.id.iv_dot_8, "field 'ivDot8'", ImageView.class);
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // unbind works only once; later calls throw because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivBack = null;
    target.ivDot1 = null;
    target.ivDot2 = null;
    target.ivDot3 = null;
    target.ivDot4 = null;
    target.ivDot5 = null;
    target.ivDot6 = null;
    target.ivDot7 = null;
    target.ivDot8 = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
