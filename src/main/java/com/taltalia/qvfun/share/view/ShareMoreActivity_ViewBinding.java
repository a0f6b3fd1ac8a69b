/*
 * Finds ShareMoreActivity's views under the given root view, stores them in the activity's fields
 * and wires the click listeners. unbind clears those fields and listeners, then lets the title-bar
 * base binding clear its own. The findRequired lookups fail at bind time when an id is absent, and
 * their description strings name the field involved. The two clickable views are kept in their own
 * fields so unbind can remove their listeners after the activity's references are nulled.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

/**
 * Binds ShareMoreActivity's views. The copy button and the logo route to one onViewClicked(View),
 * which switches on the view id.
 */
public class ShareMoreActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private ShareMoreActivity target;

  private View viewCopy;

  private View viewLogo;

  public ShareMoreActivity_ViewBinding(final ShareMoreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    viewCopy = Utils.findRequiredView(source, R.id.bt_copy, "field 'btCopy' and method 'onViewClicked'");
    target.btCopy = Utils.castView(viewCopy, R.id.bt_copy, "field 'btCopy'", Button.class);
    // DebouncingOnClickListener lets a click through only when the previous one has been handled,
    // which suppresses rapid double taps.
    viewCopy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    viewLogo = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = Utils.castView(viewLogo, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    viewLogo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvCodeDesc = Utils.findRequiredViewAsType(source, R.id.tv_code_desc, "field 'tvCodeDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareMoreActivity target = this.target;
    // Binding can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.tvUrl = null;
    target.btCopy = null;
    target.ivLogo = null;
    target.tvCodeDesc = null;

    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
