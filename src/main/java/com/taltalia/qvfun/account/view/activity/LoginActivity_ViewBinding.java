/*
 * Generated Butter Knife binding for the login screen. The constructor runs the parent titlebar
 * binding first. It then finds each required view under `source`, casts it and stores it in a
 * package-visible field of `LoginActivity`. Seven views route their clicks through debouncing
 * listeners into the single `target.onClick(View)`, which tells them apart by the view passed in.
 * `unbind` undoes this in reverse: it clears the target's fields, detaches each listener and then
 * calls the parent's `unbind`. A second `unbind` throws.
 */
package com.taltalia.qvfun.account.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class LoginActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Held until `unbind` runs. Null here marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * These clickable views are kept only so `unbind` can detach their listeners after the target's
   * fields have been nulled.
   */
  private View viewLogin;
  private View viewRegister;
  private View viewLossPwd;
  private View viewImage;
  private View viewCountry;
  private View viewLoginType;
  private View viewHelp;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The parent binds the titlebar views first, so its fields exist before this subclass adds its
    // own.
    super(target, source);

    this.target = target;

    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_login, "field 'etPwd'", EditText.class);
    View view;
    // `findRequiredView` throws if the id is absent from `source`. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_next, "field 'btLogin'", Button.class);
    viewLogin = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another, so a
    // quick double tap on login calls `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_loss_password, "field 'btLossPwd' and method 'onClick'");
    target.btLossPwd = Utils.castView(view, R.id.bt_loss_password, "field 'btLossPwd'", Button.class);
    viewLossPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'tvCountry' and method 'onClick'");
    target.tvCountry = Utils.castView(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
    viewCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onClick'");
    target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    viewLoginType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // `iv_help` is bound only for its click handler. There is no target field for it, so `unbind`
    // only detaches its listener.
    viewHelp = Utils.findRequiredView(source, R.id.iv_help, "method 'onClick'");
    viewHelp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a double unbind, which would otherwise reach null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUser = null;
    target.etPwd = null;
    target.btLogin = null;
    target.btRegister = null;
    target.btLossPwd = null;
    target.imageView = null;
    target.tvCountry = null;
    target.tvLoginType = null;

    // Each anonymous listener captures `target`, so removing it stops the views from holding the
    // activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLossPwd.setOnClickListener(null);
    viewLossPwd = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewCountry.setOnClickListener(null);
    viewCountry = null;
    viewLoginType.setOnClickListener(null);
    viewLoginType = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;

    // The parent is unbound last, mirroring the constructor's order.
    super.unbind();
  }
}
