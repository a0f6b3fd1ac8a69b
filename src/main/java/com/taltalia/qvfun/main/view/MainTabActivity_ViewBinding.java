/*
 * Binds the activity's three tab labels and its text field by view id, failing with the quoted
 * field name when a required view is missing or of the wrong type. Each tab's clicks go through a
 * debouncing listener to onClick. The tab views are kept so that unbind can detach their
 * listeners.
 */
package com.taltalia.qvfun.main.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spcsmartiot.qvfun.R;

public class MainTabActivity_ViewBinding implements Unbinder {
  private MainTabActivity target;

  private View deviceView;

  private View callLogView;

  private View meView;

  /**
   * Each tab view is looked up, cast into the matching activity field and given a click listener.
   * target is captured so that clicks reach this activity.
   */
  public MainTabActivity_ViewBinding(final MainTabActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.main_iv_device, "field 'tvDevice' and method 'onClick'");
    target.tvDevice = Utils.castView(view, R.id.main_iv_device, "field 'tvDevice'", TextView.class);
    deviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_iv_callLog, "field 'tvDiaInfo' and method 'onClick'");
    target.tvDiaInfo = Utils.castView(view, R.id.main_iv_callLog, "field 'tvDiaInfo'", TextView.class);
    callLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_iv_me, "field 'tvMe' and method 'onClick'");
    target.tvMe = Utils.castView(view, R.id.main_iv_me, "field 'tvMe'", TextView.class);
    meView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTest = Utils.findRequiredViewAsType(source, R.id.et_test, "field 'etTest'", EditText.class);
  }

  @Override
  public void unbind() {
    MainTabActivity target = this.target;
    // A second unbind finds target null and throws, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevice = null;
    target.tvDiaInfo = null;
    target.tvMe = null;
    target.etTest = null;

    // Listeners are detached so the views no longer reach the activity through their click
    // handlers.
    deviceView.setOnClickListener(null);
    deviceView = null;
    callLogView.setOnClickListener(null);
    callLogView = null;
    meView.setOnClickListener(null);
    meView = null;
  }
}
