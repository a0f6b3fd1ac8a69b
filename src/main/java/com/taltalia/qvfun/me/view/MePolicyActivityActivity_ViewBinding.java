/*
 * Binds the policy WebView to the activity's wvMain field and clears it again on unbind, which
 * throws if called a second time.
 */
package com.taltalia.qvfun.me.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class MePolicyActivityActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private MePolicyActivityActivity target;

  public MePolicyActivityActivity_ViewBinding(MePolicyActivityActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if the layout lacks wv_main or that id is not a WebView.
    target.wvMain = Utils.findRequiredViewAsType(source, R.id.wv_main, "field 'wvMain'", WebView.class);
  }

  @Override
  public void unbind() {
    MePolicyActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMain = null;

    super.unbind();
  }
}
