/*
 * Binds MainMeFragment's eleven view fields from the inflated layout and sends clicks on nine of
 * them to the fragment's onViewClicked. Unlike the device-list binding, it implements Unbinder
 * directly instead of extending a base binding, so unbind makes no super call. Each clickable view
 * is kept in a private field so that unbind can remove its listener, which captures the fragment,
 * after the fragment fields have been nulled.
 */
package com.taltalia.qvfun.main.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.spcsmartiot.qvfun.R;

public class MainMeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private MainMeFragment target;

  /**
   * There is one such field for each clickable view, nine in all. tvDeviceCount and
   * llMobileNetworkSwitch have none because they take no clicks.
   */
  private View viewIbSetting;

  private View viewTvFriends;

  private View viewTvShareDevice;

  private View viewIvUser;

  private View viewLlGuide;

  private View viewIvMobileNetwork;

  private View viewTvPhotoAlbum;

  private View viewTvUsername;

  private View viewLlAbout;

  /**
   * target is final because every click listener below captures it. Fields are assigned in the
   * order their ids are looked up, not in the order they are declared in the fragment.
   */
  public MainMeFragment_ViewBinding(final MainMeFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable id follows the same steps: look the view up, cast it into the fragment field,
    // keep it for unbind, then attach a debouncing listener so that rapid repeat taps are not all
    // passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ib_setting, "field 'ib_setting' and method 'onViewClicked'");
    target.ib_setting = Utils.castView(view, R.id.ib_setting, "field 'ib_setting'", ImageButton.class);
    viewIbSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friends, "field 'tvFriends' and method 'onViewClicked'");
    target.tvFriends = Utils.castView(view, R.id.tv_friends, "field 'tvFriends'", TextView.class);
    viewTvFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_device, "field 'tvShareDevice' and method 'onViewClicked'");
    target.tvShareDevice = Utils.castView(view, R.id.tv_share_device, "field 'tvShareDevice'", TextView.class);
    viewTvShareDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_album, "field 'tvPhotoAlbum' and method 'onViewClicked'");
    target.tvPhotoAlbum = Utils.castView(view, R.id.tv_photo_album, "field 'tvPhotoAlbum'", TextView.class);
    viewTvPhotoAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This display-only view is looked up and cast in one step with findRequiredViewAsType, and it
    // gets no listener.
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tvDeviceCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onViewClicked'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    viewTvUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    viewLlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ll_guide view fills the llHelp field; the description string names the field, not the
    // id.
    view = Utils.findRequiredView(source, R.id.ll_guide, "field 'llHelp' and method 'onViewClicked'");
    target.llHelp = Utils.castView(view, R.id.ll_guide, "field 'llHelp'", LinearLayout.class);
    viewLlGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mobile_network, "field 'ivMobileNetwork' and method 'onViewClicked'");
    target.ivMobileNetwork = Utils.castView(view, R.id.iv_mobile_network, "field 'ivMobileNetwork'", ImageView.class);
    viewIvMobileNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", ImageView.class);
    viewIvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llMobileNetworkSwitch is bound for the fragment but has no listener, so only the
    // iv_mobile_network image inside the switch row reacts to taps.
    target.llMobileNetworkSwitch = Utils.findRequiredViewAsType(source, R.id.ll_mobile_network_switch, "field 'llMobileNetworkSwitch'", LinearLayout.class);
  }

  /**
   * Fragment fields are nulled first, then each stored view has its listener removed, so the views
   * stop calling into the fragment.
   */
  @Override
  public void unbind() {
    MainMeFragment target = this.target;
    // A second unbind throws IllegalStateException, since the first one already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ib_setting = null;
    target.tvFriends = null;
    target.tvShareDevice = null;
    target.tvPhotoAlbum = null;
    target.tvDeviceCount = null;
    target.tvUsername = null;
    target.llAbout = null;
    target.llHelp = null;
    target.ivMobileNetwork = null;
    target.ivUser = null;
    target.llMobileNetworkSwitch = null;

    viewIbSetting.setOnClickListener(null);
    viewIbSetting = null;
    viewTvFriends.setOnClickListener(null);
    viewTvFriends = null;
    viewTvShareDevice.setOnClickListener(null);
    viewTvShareDevice = null;
    viewTvPhotoAlbum.setOnClickListener(null);
    viewTvPhotoAlbum = null;
    viewTvUsername.setOnClickListener(null);
    viewTvUsername = null;
    viewLlAbout.setOnClickListener(null);
    viewLlAbout = null;
    viewLlGuide.setOnClickListener(null);
    viewLlGuide = null;
    viewIvMobileNetwork.setOnClickListener(null);
    viewIvMobileNetwork = null;
    viewIvUser.setOnClickListener(null);
    viewIvUser = null;
  }
}
