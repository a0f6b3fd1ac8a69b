/*
 * Binds the help screen's WebView to its activity field after the base title-bar binding and
 * clears it in unbind; a second unbind throws because target is already null.
 */
package com.taltalia.qvfun.me.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class WebUserHelpActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private WebUserHelpActivity target;

  public WebUserHelpActivity_ViewBinding(WebUserHelpActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming the field, if the layout has no WebView with this id.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    WebUserHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    super.unbind();
  }
}
