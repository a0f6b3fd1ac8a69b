/*
 * Binds the registration screen's four text fields, its button and its icon into
 * `SignInByEmailActivity`. Only the button gets a listener: debounced clicks go to
 * `onCLick(View)`. `unbind` nulls the six fields, detaches that one listener, then unbinds the
 * parent titlebar. It throws if the bindings were already cleared.
 */
package com.taltalia.qvfun.account.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class SignInByEmailActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private SignInByEmailActivity target;

  /**
   * Kept only so `unbind` can remove the button's click listener.
   */
  private View viewSignIn;

  public SignInByEmailActivity_ViewBinding(final SignInByEmailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_sign_in_username, "field 'etUsername'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_sign_in_email, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_sign_in_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_sign_in_confirm_password, "field 'etConfirmPassword'", EditText.class);
    View view;
    // The description names the method as spelled in the target, `onCLick`. It appears in the
    // error if the view is missing.
    view = Utils.findRequiredView(source, R.id.bt_sign_in_sign, "field 'btSignIn' and method 'onCLick'");
    target.btSignIn = Utils.castView(view, R.id.bt_sign_in_sign, "field 'btSignIn'", Button.class);
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // The icon is bound as a field only. It has no listener, so `unbind` just nulls it.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SignInByEmailActivity target = this.target;
    // `target` is null after the first `unbind`, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etEmail = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.btSignIn = null;
    target.ivIcon = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;

    super.unbind();
  }
}
