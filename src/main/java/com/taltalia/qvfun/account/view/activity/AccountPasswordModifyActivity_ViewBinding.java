/*
 * Butter Knife binding for the password screen. The constructor finds the three password fields
 * and the confirm button in the inflated view and stores them on the activity. It routes the
 * button's clicks through a debouncing listener to the activity's onClick. unbind undoes all of
 * this, and the binding keeps its target only until then.
 */
package com.taltalia.qvfun.account.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvfun.publico.widget.PasswordEditText;
import com.spcsmartiot.qvfun.R;

public class AccountPasswordModifyActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private AccountPasswordModifyActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's btConfirm field has
   * been nulled.
   */
  private View viewBtConfirm;

  public AccountPasswordModifyActivity_ViewBinding(final AccountPasswordModifyActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etCurrentPassword = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'etCurrentPassword'", PasswordEditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", PasswordEditText.class);
    target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'etRepeatPassword'", PasswordEditText.class);
    // A required lookup throws if the id is missing from the layout; the message names both the
    // field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    viewBtConfirm = view;
    // Debouncing keeps a quick double tap from reaching onClick twice, so changePassword is not
    // called twice for one press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

  }

  @Override
  public void unbind() {
    AccountPasswordModifyActivity target = this.target;
    // A second call to unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCurrentPassword = null;
    target.etNewPassword = null;
    target.etRepeatPassword = null;
    target.btConfirm = null;

    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;

    // The parent binding is cleared last, after this level's fields and listener.
    super.unbind();
  }
}
