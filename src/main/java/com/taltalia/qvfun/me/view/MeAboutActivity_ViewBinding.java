/*
 * Binds the About screen's four image and text fields and routes taps on six views, including the
 * web button and the version hint, to MeAboutActivity.onClick. The constructor finds each required
 * view by id, stores it on the target where a field exists, keeps its own reference and attaches a
 * debouncing listener. unbind clears the fields, detaches every listener and then runs the base
 * cleanup; it throws if called twice.
 */
package com.taltalia.qvfun.me.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class MeAboutActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private MeAboutActivity target;

  /**
   * Kept so unbind can detach each listener after the target's fields have been nulled.
   */
  private View viewIvIcon;

  private View viewTvAppName;

  private View viewTvVersion;

  private View viewTvVersionTime;

  /**
   * btnWeb and the version hint have no field on the activity, so these references are the only
   * handle this binding has on them.
   */
  private View viewBtnWeb;

  private View viewTvVersionHint;

  public MeAboutActivity_ViewBinding(final MeAboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    viewIvIcon = view;
    // The debouncing listener can drop a tap that arrives before the previous tap's handling is
    // re-enabled, and a dropped tap is missing from the activity's counted sequence.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_name, "field 'tvAppName' and method 'onClick'");
    target.tvAppName = Utils.castView(view, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    viewTvAppName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onClick'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    viewTvVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version_time, "field 'tvVersionTime' and method 'onClick'");
    target.tvVersionTime = Utils.castView(view, R.id.tv_version_time, "field 'tvVersionTime'", TextView.class);
    viewTvVersionTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click method is bound here, so the description names no field and no cast is
    // needed.
    view = Utils.findRequiredView(source, R.id.btnWeb, "method 'onClick'");
    viewBtnWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version_hint, "method 'onClick'");
    viewTvVersionHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind hits the exception above instead of touching
    // released views.
    this.target = null;

    target.ivIcon = null;
    target.tvAppName = null;
    target.tvVersion = null;
    target.tvVersionTime = null;

    viewIvIcon.setOnClickListener(null);
    viewIvIcon = null;
    viewTvAppName.setOnClickListener(null);
    viewTvAppName = null;
    viewTvVersion.setOnClickListener(null);
    viewTvVersion = null;
    viewTvVersionTime.setOnClickListener(null);
    viewTvVersionTime = null;
    // Listeners on the two views without fields are detached too; otherwise they would keep the
    // activity reachable.
    viewBtnWeb.setOnClickListener(null);
    viewBtnWeb = null;
    viewTvVersionHint.setOnClickListener(null);
    viewTvVersionHint = null;

    super.unbind();
  }
}
