/*
 * Binds the settings screen's views to fields of a MeSettingActivity and sends taps on the
 * change-password row, the logout text and the nickname row to its one onClick method. The
 * constructor lets the title-bar base binding run first, then finds each view by id in the given
 * source view. A lookup throws, naming the field, if the view is missing or has the wrong type.
 * unbind reverses the work: it clears the target's fields, removes the three click listeners, then
 * calls the base unbind.
 */
package com.taltalia.qvfun.me.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class MeSettingActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private MeSettingActivity target;

  /**
   * The three clickable views are kept here as well as in the target, so unbind can still remove
   * their listeners after it has nulled the target's fields.
   */
  private View llChangePasswordView;

  private View tvLogoutView;

  private View llNickView;

  public MeSettingActivity_ViewBinding(MeSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_password, "field 'llChangePassword' and method 'onClick'");
    target.llChangePassword = Utils.castView(view, R.id.ll_change_password, "field 'llChangePassword'", LinearLayout.class);
    llChangePasswordView = view;
    // All three debounced listeners forward the tapped view to the same onClick, so the view
    // passed in is the only thing that tells the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nick, "field 'llNick' and method 'onClick'");
    target.llNick = Utils.castView(view, R.id.ll_nick, "field 'llNick'", LinearLayout.class);
    llNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeSettingActivity target = this.target;
    // A second unbind finds target already null and throws here, before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsername = null;
    target.tvMobile = null;
    target.tvEmail = null;
    target.llChangePassword = null;
    target.tvLogout = null;
    target.tvNick = null;
    target.llNick = null;

    llChangePasswordView.setOnClickListener(null);
    llChangePasswordView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    llNickView.setOnClickListener(null);
    llNickView = null;

    super.unbind();
  }
}
