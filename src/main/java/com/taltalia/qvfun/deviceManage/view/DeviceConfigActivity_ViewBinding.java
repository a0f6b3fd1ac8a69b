/*
 * Binds the device settings screen's views into a DeviceConfigActivity's fields and routes clicks
 * from 21 of them to the activity. The constructor first lets the title bar base binding run. It
 * then looks up each required view by id, casts it to the field's declared type, and, for
 * clickable ones, installs a debouncing listener. Every listener calls target.onViewClicked(v), so
 * the activity tells rows apart by the clicked view. unbind undoes this in reverse: it clears the
 * activity's fields, detaches each listener, and finally clears the base binding; a second call
 * throws.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; setting it to null is how a repeated unbind is
   * detected.
   */
  private DeviceConfigActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, so unbind can still detach its
   * listener after the activity's fields have been set to null.
   */
  private View deviceNameView;

  private View screenFlipView;

  private View videoSwitchView;

  private View deviceVersionView;

  private View deleteView;

  private View motionDetectionView;

  private View timeZoneSettingView;

  private View sdCardView;

  private View shareView;

  private View deviceVideoProgramView;

  private View wifiSetView;

  private View connectModeView;

  private View modifyVerificationCodeView;

  private View setIpAddressView;

  private View setTimeView;

  private View cryDetectionView;

  private View humanDetectionView;

  private View deviceTalkModeView;

  private View summerTimeView;

  private View lightSwitchView;

  private View restarView;

  public DeviceConfigActivity_ViewBinding(DeviceConfigActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the inflated layout; the description string
    // only feeds that error message, naming the field and the click method that needed the view.
    view = Utils.findRequiredView(source, R.id.ll_device_name, "field 'llDeviceName' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout, so the layout must declare this id as a
    // LinearLayout or a subclass, or binding fails here.
    target.llDeviceName = Utils.castView(view, R.id.ll_device_name, "field 'llDeviceName'", LinearLayout.class);
    deviceNameView = view;
    // The debouncing listener drops a rapid repeat tap, so one press reaches onViewClicked once;
    // the shared handler must switch on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only display state are looked up and cast in one call and get no listener, so
    // they have no entry to detach in unbind.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvSdCardState = Utils.findRequiredViewAsType(source, R.id.tv_sd_card_state, "field 'tvSdCardState'", TextView.class);
    target.ivMotionDetection = Utils.findRequiredViewAsType(source, R.id.iv_motion_detection, "field 'ivMotionDetection'", ImageView.class);
    // On this row the ImageView is the click target, while its enclosing row llScreenFlip is bound
    // only for display or visibility changes and does not react to taps.
    view = Utils.findRequiredView(source, R.id.iv_screen_flip, "field 'ivScreenFlip' and method 'onViewClicked'");
    target.ivScreenFlip = Utils.castView(view, R.id.iv_screen_flip, "field 'ivScreenFlip'", ImageView.class);
    screenFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llScreenFlip = Utils.findRequiredViewAsType(source, R.id.ll_screen_flip, "field 'llScreenFlip'", LinearLayout.class);
    // As with screen flip, the switch image receives the click and llSwitchControl is only a plain
    // field.
    view = Utils.findRequiredView(source, R.id.iv_video_switch, "field 'ivVideoSwitch' and method 'onViewClicked'");
    target.ivVideoSwitch = Utils.castView(view, R.id.iv_video_switch, "field 'ivVideoSwitch'", ImageView.class);
    videoSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSwitchControl = Utils.findRequiredViewAsType(source, R.id.ll_switch_control, "field 'llSwitchControl'", LinearLayout.class);
    target.ivNewVersion = Utils.findRequiredViewAsType(source, R.id.iv_new_version, "field 'ivNewVersion'", ImageView.class);
    target.tvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'tvDeviceVersion'", TextView.class);
    target.tvDeviceVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_device_version_info, "field 'tvDeviceVersionInfo'", TextView.class);
    target.llDeviceVersionInfo = Utils.findRequiredViewAsType(source, R.id.ll_device_version_info, "field 'llDeviceVersionInfo'", LinearLayout.class);
    // The version row is clickable, while the new-version badge and the info texts bound just
    // above are display-only.
    view = Utils.findRequiredView(source, R.id.ll_device_version, "field 'llDeviceVersion' and method 'onViewClicked'");
    target.llDeviceVersion = Utils.castView(view, R.id.ll_device_version, "field 'llDeviceVersion'", LinearLayout.class);
    deviceVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_motion_detection, "field 'llMotionDetection' and method 'onViewClicked'");
    target.llMotionDetection = Utils.castView(view, R.id.ll_motion_detection, "field 'llMotionDetection'", LinearLayout.class);
    motionDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMotionDetection = Utils.findRequiredViewAsType(source, R.id.tv_motion_detection, "field 'tvMotionDetection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_zone_setting, "field 'llTimeZoneSetting' and method 'onViewClicked'");
    target.llTimeZoneSetting = Utils.castView(view, R.id.ll_time_zone_setting, "field 'llTimeZoneSetting'", LinearLayout.class);
    timeZoneSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tvTimeZone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sd_card, "field 'llSdCard' and method 'onViewClicked'");
    target.llSdCard = Utils.castView(view, R.id.ll_sd_card, "field 'llSdCard'", LinearLayout.class);
    sdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCloud = Utils.findRequiredViewAsType(source, R.id.ll_cloud, "field 'llCloud'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name is used as it stands, and the layout must contain the id textView2 or
    // construction throws.
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_device_video_program, "field 'llDeviceVideoProgram' and method 'onViewClicked'");
    target.llDeviceVideoProgram = Utils.castView(view, R.id.ll_device_video_program, "field 'llDeviceVideoProgram'", LinearLayout.class);
    deviceVideoProgramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDeviceVideoProgram = Utils.findRequiredViewAsType(source, R.id.tv_device_video_program, "field 'tvDeviceVideoProgram'", TextView.class);
    target.tvDeviceCid = Utils.findRequiredViewAsType(source, R.id.tv_device_cid, "field 'tvDeviceCid'", TextView.class);
    target.ivSdError = Utils.findRequiredViewAsType(source, R.id.iv_sd_error, "field 'ivSdError'", ImageView.class);
    // This field keeps its snake_case name, so the activity refers to it as ll_wifi_set, unlike
    // the other rows.
    view = Utils.findRequiredView(source, R.id.ll_wifi_set, "field 'll_wifi_set' and method 'onViewClicked'");
    target.ll_wifi_set = Utils.castView(view, R.id.ll_wifi_set, "field 'll_wifi_set'", LinearLayout.class);
    wifiSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_connect_mode, "field 'llConnectMode' and method 'onViewClicked'");
    target.llConnectMode = Utils.castView(view, R.id.ll_connect_mode, "field 'llConnectMode'", LinearLayout.class);
    connectModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_verification_code, "field 'llModifyVerificationCode' and method 'onViewClicked'");
    target.llModifyVerificationCode = Utils.castView(view, R.id.ll_modify_verification_code, "field 'llModifyVerificationCode'", LinearLayout.class);
    modifyVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvConnectMode is bound after the verification-code row; lookups are independent, so the
    // order of these calls has no effect beyond which missing id is reported first.
    target.tvConnectMode = Utils.findRequiredViewAsType(source, R.id.tv_connect_mode, "field 'tvConnectMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_ip_address, "field 'llSetIpAddress' and method 'onViewClicked'");
    target.llSetIpAddress = Utils.castView(view, R.id.ll_set_ip_address, "field 'llSetIpAddress'", LinearLayout.class);
    setIpAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_time, "field 'llSetTime' and method 'onViewClicked'");
    target.llSetTime = Utils.castView(view, R.id.ll_set_time, "field 'llSetTime'", LinearLayout.class);
    setTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.ivCryDetection = Utils.findRequiredViewAsType(source, R.id.iv_cry_detection, "field 'ivCryDetection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_cry_detection, "field 'llCryDetection' and method 'onViewClicked'");
    target.llCryDetection = Utils.castView(view, R.id.ll_cry_detection, "field 'llCryDetection'", LinearLayout.class);
    cryDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_human_detection, "field 'llHumanDetection' and method 'onViewClicked'");
    target.llHumanDetection = Utils.castView(view, R.id.ll_human_detection, "field 'llHumanDetection'", LinearLayout.class);
    humanDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDeviceTalkMode = Utils.findRequiredViewAsType(source, R.id.tv_device_talk_mode, "field 'tvDeviceTalkMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_device_talk_mode, "field 'llDeviceTalkMode' and method 'onViewClicked'");
    // Despite its prefix this row is cast to RelativeLayout, so switching the layout element to a
    // LinearLayout would make castView throw.
    target.llDeviceTalkMode = Utils.castView(view, R.id.ll_device_talk_mode, "field 'llDeviceTalkMode'", RelativeLayout.class);
    deviceTalkModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_summer_time, "field 'llSummerTime' and method 'onViewClicked'");
    target.llSummerTime = Utils.castView(view, R.id.ll_summer_time, "field 'llSummerTime'", LinearLayout.class);
    summerTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The light toggle, like screen flip and video switch, takes clicks on the image, and the
    // surrounding llSwitchLight row is bound without a listener.
    view = Utils.findRequiredView(source, R.id.iv_light_switch, "field 'ivLightSwitch' and method 'onViewClicked'");
    target.ivLightSwitch = Utils.castView(view, R.id.iv_light_switch, "field 'ivLightSwitch'", ImageView.class);
    lightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSwitchLight = Utils.findRequiredViewAsType(source, R.id.ll_switch_light, "field 'llSwitchLight'", LinearLayout.class);
    // If any lookup above had thrown, the constructor would not return a binding object, and
    // listeners already installed on earlier views would stay in place.
    view = Utils.findRequiredView(source, R.id.ll_restar, "field 'llRestar' and method 'onViewClicked'");
    target.llRestar = Utils.castView(view, R.id.ll_restar, "field 'llRestar'", LinearLayout.class);
    restarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceConfigActivity target = this.target;
    // A second unbind finds target already null and fails fast instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a failure later in this method leaves the binding
    // marked as unbound.
    this.target = null;

    // Dropping these references lets the destroyed view tree be collected even if the activity
    // object is still reachable.
    target.llDeviceName = null;
    target.tvDeviceName = null;
    target.tvSdCardState = null;
    target.ivMotionDetection = null;
    target.ivScreenFlip = null;
    target.llScreenFlip = null;
    target.ivVideoSwitch = null;
    target.llSwitchControl = null;
    target.ivNewVersion = null;
    target.tvDeviceVersion = null;
    target.tvDeviceVersionInfo = null;
    target.llDeviceVersionInfo = null;
    target.llDeviceVersion = null;
    target.llDelete = null;
    target.llMotionDetection = null;
    target.tvMotionDetection = null;
    target.llTimeZoneSetting = null;
    target.tvTimeZone = null;
    target.llSdCard = null;
    target.llCloud = null;
    target.llShare = null;
    target.textView2 = null;
    target.llDeviceVideoProgram = null;
    target.tvDeviceVideoProgram = null;
    target.tvDeviceCid = null;
    target.ivSdError = null;
    target.ll_wifi_set = null;
    target.llConnectMode = null;
    target.llModifyVerificationCode = null;
    target.tvConnectMode = null;
    target.llSetIpAddress = null;
    target.llSetTime = null;
    target.tvCurrentTime = null;
    target.ivCryDetection = null;
    target.llCryDetection = null;
    target.llHumanDetection = null;
    target.tvDeviceTalkMode = null;
    target.llDeviceTalkMode = null;
    target.llSummerTime = null;
    target.ivLightSwitch = null;
    target.llSwitchLight = null;
    target.llRestar = null;

    // Each anonymous listener captures the activity, so it is removed from its view to break that
    // reference; the local view field is then cleared too.
    deviceNameView.setOnClickListener(null);
    deviceNameView = null;
    screenFlipView.setOnClickListener(null);
    screenFlipView = null;
    videoSwitchView.setOnClickListener(null);
    videoSwitchView = null;
    deviceVersionView.setOnClickListener(null);
    deviceVersionView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    motionDetectionView.setOnClickListener(null);
    motionDetectionView = null;
    timeZoneSettingView.setOnClickListener(null);
    timeZoneSettingView = null;
    sdCardView.setOnClickListener(null);
    sdCardView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    deviceVideoProgramView.setOnClickListener(null);
    deviceVideoProgramView = null;
    wifiSetView.setOnClickListener(null);
    wifiSetView = null;
    connectModeView.setOnClickListener(null);
    connectModeView = null;
    modifyVerificationCodeView.setOnClickListener(null);
    modifyVerificationCodeView = null;
    setIpAddressView.setOnClickListener(null);
    setIpAddressView = null;
    setTimeView.setOnClickListener(null);
    setTimeView = null;
    cryDetectionView.setOnClickListener(null);
    cryDetectionView = null;
    humanDetectionView.setOnClickListener(null);
    humanDetectionView = null;
    deviceTalkModeView.setOnClickListener(null);
    deviceTalkModeView = null;
    summerTimeView.setOnClickListener(null);
    summerTimeView = null;
    lightSwitchView.setOnClickListener(null);
    lightSwitchView = null;
    restarView.setOnClickListener(null);
    restarView = null;

    // The base title bar binding is cleared last, mirroring the constructor, where it was bound
    // first.
    super.unbind();
  }
}
