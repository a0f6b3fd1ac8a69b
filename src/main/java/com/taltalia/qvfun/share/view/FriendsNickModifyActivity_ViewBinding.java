/*
 * Connects FriendsNickModifyActivity's nickname field and clear icon to the layout, and sends
 * clicks on the icon to onViewClicked. The constructor fetches both views from source, and Utils
 * fails if either is absent or of the wrong type. The icon view is kept in ivClearView so that
 * unbind can detach its listener. unbind nulls the activity's fields, removes that listener and
 * then lets the superclass release its own bindings.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class FriendsNickModifyActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private FriendsNickModifyActivity target;

    private View ivClearView;

    public FriendsNickModifyActivity_ViewBinding(FriendsNickModifyActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.etNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'etNick'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        ivClearView = view;
        // DebouncingOnClickListener drops a tap that comes too soon after the previous one, so a
        // fast double tap clears the field only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FriendsNickModifyActivity target = this.target;
        // The first unbind sets target to null, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNick = null;
        target.ivClear = null;

        ivClearView.setOnClickListener(null);
        ivClearView = null;

        super.unbind();
    }
}
