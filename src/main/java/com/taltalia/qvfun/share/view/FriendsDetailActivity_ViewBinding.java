/*
 * Looks up the friend-detail views in the given source view and stores each one in a field of the
 * activity. It also wires the share-device text to the activity's onViewClicked handler. The
 * constructor must run before the activity touches those fields. unbind reverses every step.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class FriendsDetailActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private FriendsDetailActivity target;

  private View viewShareDevice;

  public FriendsDetailActivity_ViewBinding(final FriendsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNemoName = Utils.findRequiredViewAsType(source, R.id.tv_nemo_name, "field 'tvNemoName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvNoShare = Utils.findRequiredViewAsType(source, R.id.tv_no_share, "field 'tvNoShare'", TextView.class);
    // The description string is used only in the failure message that is raised when the id is
    // missing from the layout. This lookup keeps the raw View so that unbind can later detach its
    // listener.
    viewShareDevice = Utils.findRequiredView(source, R.id.tv_share_device, "field 'tvShareDevice' and method 'onViewClicked'");
    target.tvShareDevice = Utils.castView(viewShareDevice, R.id.tv_share_device, "field 'tvShareDevice'", TextView.class);
    // A debouncing listener swallows repeat clicks that arrive in quick succession, so one tap
    // starts onViewClicked only once.
    viewShareDevice.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    FriendsDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNemoName = null;
    target.tvAccount = null;
    target.tvNick = null;
    target.rl = null;
    target.tvNoShare = null;
    target.tvShareDevice = null;
    target.listview = null;

    // Removing the listener drops the anonymous class's reference to the activity before the view
    // reference itself is released.
    viewShareDevice.setOnClickListener(null);
    viewShareDevice = null;

    // The parent's bindings are cleared last, after every field this class owns.
    super.unbind();
  }
}
