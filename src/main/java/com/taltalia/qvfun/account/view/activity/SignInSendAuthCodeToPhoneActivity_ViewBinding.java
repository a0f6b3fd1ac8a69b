/*
 * Binds the sign-in activity's views. Each required view is looked up by id, cast to its field
 * type and stored on the target, and clicks on the country label and on both buttons are routed to
 * onViewClicked through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching the listeners, and it throws if it is called twice. The super constructor runs first
 * and super.unbind runs last, so the base bindings wrap this class's bindings.
 */
package com.taltalia.qvfun.account.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class SignInSendAuthCodeToPhoneActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private SignInSendAuthCodeToPhoneActivity target;

  /**
   * Kept so unbind can detach click listeners after the target's fields have been nulled.
   */
  private View viewTvCountry;

  private View viewBtSend;

  private View viewBtNext;

  public SignInSendAuthCodeToPhoneActivity_ViewBinding(final SignInSendAuthCodeToPhoneActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is used to report a missing view; the same view is then cast and
    // stored.
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'tvCountry' and method 'onViewClicked'");
    target.tvCountry = Utils.castView(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
    viewTvCountry = view;
    // The debouncing listener drops rapid repeat clicks; all three views share onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onViewClicked'");
    target.btSend = Utils.castView(view, R.id.bt_send, "field 'btSend'", Button.class);
    viewBtSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInSendAuthCodeToPhoneActivity target = this.target;
    // Calling unbind twice fails here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why the activity's tick listener checks btSend for null.
    target.tvCountry = null;
    target.etPhoneNumber = null;
    target.btSend = null;
    target.etAuthCode = null;
    target.etPassword = null;
    target.etConfirmPwd = null;
    target.btNext = null;

    // Listeners are removed through the stored views, so the released activity is no longer
    // reachable from them.
    viewTvCountry.setOnClickListener(null);
    viewTvCountry = null;
    viewBtSend.setOnClickListener(null);
    viewBtSend = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;

    super.unbind();
  }
}
