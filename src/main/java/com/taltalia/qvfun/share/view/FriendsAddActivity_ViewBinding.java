/*
 * Wires FriendsAddActivity's views and its clear-icon click. The constructor finds the text box
 * and clear icon in the given layout and attaches a debounced click listener that calls
 * onViewClicked. unbind reverses this, clears the fields and then lets the parent binding unbind
 * its own views.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class FriendsAddActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private FriendsAddActivity target;

  private View viewIvClear;

  public FriendsAddActivity_ViewBinding(final FriendsAddActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    // Kept so that unbind can detach the listener it set.
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FriendsAddActivity target = this.target;
    // Unbinding a second time throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMsg = null;
    target.ivClear = null;

    viewIvClear.setOnClickListener(null);
    viewIvClear = null;

    super.unbind();
  }
}
