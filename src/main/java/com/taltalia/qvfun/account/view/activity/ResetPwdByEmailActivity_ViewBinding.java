/*
 * Binds the account field and send button into `ResetPwdByEmailActivity`. Debounced clicks on the
 * button call `onViewClicked()` without passing the view along. `unbind` clears both fields,
 * detaches the listener and then unbinds the parent.
 */
package com.taltalia.qvfun.account.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class ResetPwdByEmailActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private ResetPwdByEmailActivity target;

  /**
   * Retained only so `unbind` can remove the click listener.
   */
  private View viewSendEmail;

  public ResetPwdByEmailActivity_ViewBinding(final ResetPwdByEmailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_send_email, "field 'btSendEmail' and method 'onViewClicked'");
    target.btSendEmail = Utils.castView(view, R.id.bt_send_email, "field 'btSendEmail'", Button.class);
    viewSendEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdByEmailActivity target = this.target;
    // A second `unbind` throws instead of dereferencing the already-cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.btSendEmail = null;

    viewSendEmail.setOnClickListener(null);
    viewSendEmail = null;

    super.unbind();
  }
}
