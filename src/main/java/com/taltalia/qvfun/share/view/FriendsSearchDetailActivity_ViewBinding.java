/*
 * Binds FriendsSearchDetailActivity's avatar, account, nickname and add views from source, and
 * sends taps on the add view to onViewClicked(). Lookups go through Utils, which fails when a
 * required id is missing or has the wrong type. ivAddView keeps the add view so that unbind can
 * remove its listener after nulling the activity's fields and before the superclass unbinds.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class FriendsSearchDetailActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private FriendsSearchDetailActivity target;

    private View ivAddView;

    public FriendsSearchDetailActivity_ViewBinding(FriendsSearchDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", TextView.class);
        ivAddView = view;
        // The debouncing listener ignores a tap that follows another too closely, working
        // alongside the activity's own setClickable(false) guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FriendsSearchDetailActivity target = this.target;
        // A repeated unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvAccount = null;
        target.tvNick = null;
        target.ivAdd = null;

        ivAddView.setOnClickListener(null);
        ivAddView = null;

        super.unbind();
    }
}
