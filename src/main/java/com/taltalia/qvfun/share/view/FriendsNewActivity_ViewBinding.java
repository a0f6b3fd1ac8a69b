/*
 * Binds the list view that FriendsNewActivity declares, looking up R.id.listview in source as a
 * ListView after the superclass binding. unbind clears the field and then hands over to the
 * superclass.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class FriendsNewActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private FriendsNewActivity target;

    public FriendsNewActivity_ViewBinding(FriendsNewActivity target, View source) {
        super(target, source);

        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }

    @Override
    public void unbind() {
        FriendsNewActivity target = this.target;
        // A call after the bindings are already cleared sees a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;

        super.unbind();
    }
}
