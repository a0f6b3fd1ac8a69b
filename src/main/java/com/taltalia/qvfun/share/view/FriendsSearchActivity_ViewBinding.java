/*
 * Binds FriendsSearchActivity's search field, clear icon and two text buttons. Clicks on the
 * clear, add and contacts views go to the single onViewClicked(View) handler. Each clickable view
 * is looked up, cast and kept in its own field here, and gets a DebouncingOnClickListener that
 * passes the clicked view on, so the handler can tell them apart by id. unbind undoes this: it
 * nulls the activity's fields, removes the three listeners through the kept views and finally
 * calls the superclass.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class FriendsSearchActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    private FriendsSearchActivity target;

    private View ivClearView;
    private View ivAddView;
    private View ivContactsView;

    public FriendsSearchActivity_ViewBinding(FriendsSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        // view is reused for each clickable lookup; each value is copied into its matching *View
        // field before the next lookup overwrites it.
        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        ivClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v along lets onViewClicked switch on v.getId() to choose the clear, add
                // or contacts branch.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", TextView.class);
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_contacts, "field 'ivContacts' and method 'onViewClicked'");
        target.ivContacts = Utils.castView(view, R.id.iv_contacts, "field 'ivContacts'", TextView.class);
        ivContactsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FriendsSearchActivity target = this.target;
        // target became null on the first unbind, so repeating the call throws rather than
        // detaching listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivClear = null;
        target.ivAdd = null;
        target.ivContacts = null;

        // The listeners are removed through the kept views because the activity's own fields were
        // already set to null above.
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        ivContactsView.setOnClickListener(null);
        ivContactsView = null;

        super.unbind();
    }
}
