/*
 * Connects DeviceVerificationCodeModifyActivity's three code fields and its confirm button to
 * views in the inflated layout. It sends debounced confirm taps to onClick, which submits the
 * codes. Each lookup names its field, so a missing or mistyped view fails with a message that says
 * which field it was. unbind clears the fields and the listener, and it may run only once.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvfun.publico.widget.PasswordEditText;
import com.spcsmartiot.qvfun.R;

public class DeviceVerificationCodeModifyActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {

    private DeviceVerificationCodeModifyActivity target;
    private View viewBtConfirm;

    public DeviceVerificationCodeModifyActivity_ViewBinding(final DeviceVerificationCodeModifyActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each field must be a PasswordEditText in the layout; a plain view with the same id fails
        // the type check here.
        target.etCurrentVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_current_verification_code, "field 'etCurrentVerificationCode'", PasswordEditText.class);
        target.etNewVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_new_verification_code, "field 'etNewVerificationCode'", PasswordEditText.class);
        target.etRepeatVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_repeat_verification_code, "field 'etRepeatVerificationCode'", PasswordEditText.class);
        View view;
        // The confirm button is fetched as a plain View first, because it serves both as the
        // btConfirm field and as the click source kept for unbind.
        view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
        target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
        viewBtConfirm = view;
        // Debouncing drops a tap that comes before the previous one is handled, so a quick double
        // tap does not submit the same codes twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceVerificationCodeModifyActivity target = this.target;
        // Reusing a binding after unbind is rejected here instead of failing later on a null view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCurrentVerificationCode = null;
        target.etNewVerificationCode = null;
        target.etRepeatVerificationCode = null;
        target.btConfirm = null;

        // The listener is detached through the saved view, since btConfirm was already nulled
        // above.
        viewBtConfirm.setOnClickListener(null);
        viewBtConfirm = null;

        // Base bindings are cleared last, after this class's own references.
        super.unbind();
    }
}
