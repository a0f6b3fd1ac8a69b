/*
 * Wires DeviceAddQRCodeActivity's image view and save button to its fields and routes save taps to
 * its onClick, then undoes all of it in unbind. Both lookups are required, so a layout missing
 * either id fails in the constructor.
 */
package com.taltalia.qvfun.device.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceAddQRCodeActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private DeviceAddQRCodeActivity target;

    /**
     * Kept so unbind can take the click listener off the save button.
     */
    private View view;

    public DeviceAddQRCodeActivity_ViewBinding(final DeviceAddQRCodeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.ivSRCode = Utils.findRequiredViewAsType(source, R.id.iv_device_add_qr_code, "field 'ivSRCode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_device_add_qr_save, "field 'btSave' and method 'onClick'");
        target.btSave = Utils.castView(view, R.id.bt_device_add_qr_save, "field 'btSave'", Button.class);
        this.view = view;
        // The debouncing listener filters taps that arrive in quick succession before calling
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceAddQRCodeActivity target = this.target;
        // unbind may run only once; target is cleared on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSRCode = null;
        target.btSave = null;
        this.view.setOnClickListener(null);
        this.view = null;
        // The parent binding is released last, after this class's own fields.
        super.unbind();
    }
}
