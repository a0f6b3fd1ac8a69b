/*
 * Links a TitlebarBaseActivity to its title bar view: the constructor fills mTitlebar.
 * BaseActivity keeps this as the Unbinder and calls unbind in onDestroy, which nulls both target
 * and field. A second unbind therefore throws IllegalStateException.
 */
package com.taltalia.qvfun.publico.base;

import android.view.View;

import com.spcsmartiot.qvfun.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the title bar of a TitlebarBaseActivity; a layout without publico_titlebar leaves it null.
 */
public class TitlebarBaseActivity_ViewBinding implements Unbinder {
  private TitlebarBaseActivity target;

  public TitlebarBaseActivity_ViewBinding(TitlebarBaseActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findOptionalViewAsType(source, R.id.publico_titlebar, "field 'mTitlebar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    TitlebarBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any title bar call on the activity after this, such as setTitleText, throws
    // NullPointerException.
    target.mTitlebar = null;
  }
}
