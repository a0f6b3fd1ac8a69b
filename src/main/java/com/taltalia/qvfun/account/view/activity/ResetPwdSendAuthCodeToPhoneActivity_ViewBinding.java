/*
 * Binds the phone-reset screen's seven views into `ResetPwdSendAuthCodeToPhoneActivity`. Three of
 * them (country text, send button and next button) get debounced listeners that all call
 * `onViewClicked(View)`, which dispatches on the view's id. `unbind` nulls the seven fields,
 * detaches the three listeners and then unbinds the parent titlebar. It throws if it is called
 * twice.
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

public class ResetPwdSendAuthCodeToPhoneActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private ResetPwdSendAuthCodeToPhoneActivity target;

  /**
   * These three clickable views are kept only so `unbind` can clear their listeners.
   */
  private View viewCountry;
  private View viewSend;
  private View viewNext;

  public ResetPwdSendAuthCodeToPhoneActivity_ViewBinding(final ResetPwdSendAuthCodeToPhoneActivity target,
      View source) {
    // Parent titlebar bindings are set up before this screen's own fields.
    super(target, source);

    this.target = target;

    View view;
    // A missing id makes `findRequiredView` throw with this description, naming both the field and
    // the handler method.
    view = Utils.findRequiredView(source, R.id.tv_country, "field 'tvCountry' and method 'onViewClicked'");
    target.tvCountry = Utils.castView(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
    viewCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the shared handler can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onViewClicked'");
    target.btSend = Utils.castView(view, R.id.bt_send, "field 'btSend'", Button.class);
    viewSend = view;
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
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdSendAuthCodeToPhoneActivity target = this.target;
    // `target` is null after the first `unbind`, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountry = null;
    target.etPhoneNumber = null;
    target.btSend = null;
    target.etAuthCode = null;
    target.etPassword = null;
    target.etConfirmPwd = null;
    target.btNext = null;

    // Each listener captures `target`, so it is detached before the references are dropped.
    viewCountry.setOnClickListener(null);
    viewCountry = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    super.unbind();
  }
}
