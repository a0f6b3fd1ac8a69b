/*
 * Maps views from an inflated layout onto PreviewActivity's view fields and sends taps on its
 * controls to one callback. The constructor lets the parent binding run first. It then finds each
 * view by resource id, casts it to the field's declared type and stores it on the activity. A view
 * with a click handler also gets a debouncing listener that calls the activity's onViewClicked
 * with the tapped view, and this class keeps its own reference to that view. unbind undoes the
 * work in reverse: it clears the activity's fields, removes the listeners from the kept views, and
 * then lets the parent clear its part, using target to detect a second call.
 */
package com.taltalia.qvfun.preview.view;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvfun.publico.widget.CircleWheelView;
import com.taltalia.qvfun.publico.widget.playwindow.PagedDragDropGrid;
import com.spcsmartiot.qvfun.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Builds on the title-bar activity's binding: super(target, source) runs before this class's
 * lookups and super.unbind() runs after its cleanup, so the parent's work brackets the work done
 * here.
 */
public class PreviewActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Holds the bound activity from construction until unbind. A null value here is how unbind
   * detects that the binding was already released.
   */
  private PreviewActivity target;

  /**
   * Each of these fields keeps the exact View that got a click listener, so unbind can remove the
   * listener from that object even after the activity's typed field has been nulled. They are
   * written only in the constructor and in unbind.
   */
  private View playView;
  private View streamView;
  private View voiceView;
  private View fullscreenView;
  private View recordView;
  private View snapshotView;
  private View windowView;
  private View fullWindowView;
  private View ptzView;
  private View showTalkView;
  private View closeView;
  /**
   * Holds a RelativeLayout container rather than an icon. Its listener is attached to the
   * container itself, and unbind detaches it in the same way as the image buttons.
   */
  private View playbackViewLayout;
  private View fullPlayView;
  private View fullVoiceView;
  private View fullRecordView;
  private View fullSnapshotView;
  private View fullStreamView;
  private View fullPtzView;
  private View fullBackView;
  private View fishBtnView;
  private View installFuncView;
  private View fishBallView;
  private View fish1to1View;
  private View fish4to1View;
  private View fishBowlView;
  private View fish4screenView;
  private View fishH4screenView;
  private View fish3screenView;
  private View fish5screenView;
  private View fishFuncView;
  private View fishWallInstallView;
  private View fishUpsideDownInstallView;
  private View fishPositiveInstallView;
  private View ptzPresetSelectedCancelView;
  private View ptzPresetSelectedAllView;
  private View ptzPresetDeleteView;
  private View ptzViewLayout;
  private View ptzPresetLayout;

  /**
   * source is the root that is searched for every id. A missing id or a view of the wrong type
   * stops construction with an exception, and the message carries the quoted description so the
   * failing field can be found.
   */
  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    // The parent binding runs first, so its own lookups on target finish before this class starts.
    // If the parent throws, none of the views below are bound.
    super(target, source);

    // Stored so unbind can find the activity again. The click listeners do not read this field;
    // they use the constructor parameter.
    this.target = target;

    // Scratch variable reused by every clickable block. Each block puts the found view here, casts
    // it for the activity's field, then copies the same object into its private field.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. The quoted text only feeds
    // the error message: a layout without R.id.grid fails with a message that mentions field
    // 'grid'.
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", PagedDragDropGrid.class);
    // The description names both the field and the handler, so a missing iv_play reports every
    // binding that depends on that id.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws if the layout declares another
    // widget under this id. The value it returns is the same object held in view.
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    // Kept as a plain View because unbind only calls setOnClickListener, which every View has.
    playView = view;
    // The debouncing wrapper passes only the first of several quick taps to doClick, so a fast
    // double tap on a control does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target parameter, not this.target, so it keeps a
        // reference to the activity until unbind removes it. Every handler here calls the same
        // onViewClicked. The view passed in is the one that was clicked, so its id, for example
        // R.id.iv_play, is what can tell the controls apart.
        target.onViewClicked(v);
      }
    });
    // The same four steps (lookup, cast, store the private reference, attach the listener) repeat
    // for each clickable control below. Only the id, the field, the private reference and the
    // checked type change.
    view = Utils.findRequiredView(source, R.id.iv_stream, "field 'ivStream' and method 'onViewClicked'");
    target.ivStream = Utils.castView(view, R.id.iv_stream, "field 'ivStream'", ImageView.class);
    streamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fullscreen toggle follows the same path. What happens on a tap is decided entirely by
    // onViewClicked, not here.
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'ivFullscreen' and method 'onViewClicked'");
    target.ivFullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'ivFullscreen'", ImageView.class);
    fullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snapshot, "field 'ivSnapshot' and method 'onViewClicked'");
    target.ivSnapshot = Utils.castView(view, R.id.iv_snapshot, "field 'ivSnapshot'", ImageView.class);
    snapshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_window and iv_full_window are separate ids with separate private references. Each has its
    // own listener, and both route to the same handler.
    view = Utils.findRequiredView(source, R.id.iv_window, "field 'ivWindow' and method 'onViewClicked'");
    target.ivWindow = Utils.castView(view, R.id.iv_window, "field 'ivWindow'", ImageView.class);
    windowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_window, "field 'ivFullWindow' and method 'onViewClicked'");
    target.ivFullWindow = Utils.castView(view, R.id.iv_full_window, "field 'ivFullWindow'", ImageView.class);
    fullWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ptz, "field 'ivPtz' and method 'onViewClicked'");
    target.ivPtz = Utils.castView(view, R.id.iv_ptz, "field 'ivPtz'", ImageView.class);
    ptzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivShowTalk gets a listener, while its full-screen counterpart further down is bound without
    // one.
    view = Utils.findRequiredView(source, R.id.iv_show_talk, "field 'ivShowTalk' and method 'onViewClicked'");
    target.ivShowTalk = Utils.castView(view, R.id.iv_show_talk, "field 'ivShowTalk'", ImageView.class);
    showTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A view bound without a listener, like this wheel, gets only a typed field on the activity.
    // No private reference is kept, and unbind just nulls the activity's field.
    target.circleWheel = Utils.findRequiredViewAsType(source, R.id.circle_wheel, "field 'circleWheel'", CircleWheelView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The talking indicator views are bound for reading and display only. No click from them is
    // routed to onViewClicked by this binding.
    target.llTalking = Utils.findRequiredViewAsType(source, R.id.ll_talking, "field 'llTalking'", LinearLayout.class);
    target.ivTalking = Utils.findRequiredViewAsType(source, R.id.iv_talking, "field 'ivTalking'", ImageView.class);
    target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.rl_bottom_view, "field 'rlBottomView'", RelativeLayout.class);
    // A RelativeLayout with a handler. castView checks the type against RelativeLayout here, so if
    // the XML declares a different layout class under this id, construction fails.
    view = Utils.findRequiredView(source, R.id.rl_playback_view, "field 'rlPlaybackView' and method 'onViewClicked'");
    target.rlPlaybackView = Utils.castView(view, R.id.rl_playback_view, "field 'rlPlaybackView'", RelativeLayout.class);
    playbackViewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlAddDevice = Utils.findRequiredViewAsType(source, R.id.rl_add_device, "field 'rlAddDevice'", RelativeLayout.class);
    // lvDevice is bound as a ListView field only. Item clicks and adapters are not wired by this
    // binding.
    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'lvDevice'", ListView.class);
    // This starts the full-screen counterparts of the play, voice, record, snapshot, stream and
    // ptz controls. Each has its own id and private reference, and all of them feed the same
    // callback as the normal-size controls.
    view = Utils.findRequiredView(source, R.id.iv_full_play, "field 'ivFullPlay' and method 'onViewClicked'");
    target.ivFullPlay = Utils.castView(view, R.id.iv_full_play, "field 'ivFullPlay'", ImageView.class);
    fullPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_voice, "field 'ivFullVoice' and method 'onViewClicked'");
    target.ivFullVoice = Utils.castView(view, R.id.iv_full_voice, "field 'ivFullVoice'", ImageView.class);
    fullVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivFullShowTalk gets a field but no click listener, unlike ivShowTalk, so taps on it never
    // reach onViewClicked through this binding.
    target.ivFullShowTalk = Utils.findRequiredViewAsType(source, R.id.iv_full_show_talk, "field 'ivFullShowTalk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_full_record, "field 'ivFullRecord' and method 'onViewClicked'");
    target.ivFullRecord = Utils.castView(view, R.id.iv_full_record, "field 'ivFullRecord'", ImageView.class);
    fullRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_snapshot, "field 'ivFullSnapshot' and method 'onViewClicked'");
    target.ivFullSnapshot = Utils.castView(view, R.id.iv_full_snapshot, "field 'ivFullSnapshot'", ImageView.class);
    fullSnapshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_stream, "field 'ivFullStream' and method 'onViewClicked'");
    target.ivFullStream = Utils.castView(view, R.id.iv_full_stream, "field 'ivFullStream'", ImageView.class);
    fullStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_ptz, "field 'ivFullPtz' and method 'onViewClicked'");
    target.ivFullPtz = Utils.castView(view, R.id.iv_full_ptz, "field 'ivFullPtz'", ImageView.class);
    fullPtzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The full-screen back icon is dispatched like every other control. Any leave-fullscreen
    // behaviour lives in onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_full_back, "field 'ivFullBack' and method 'onViewClicked'");
    target.ivFullBack = Utils.castView(view, R.id.iv_full_back, "field 'ivFullBack'", ImageView.class);
    fullBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout.class);
    target.circleFullWheel = Utils.findRequiredViewAsType(source, R.id.circle_full_wheel, "field 'circleFullWheel'", CircleWheelView.class);
    target.rlVerticalFunction = Utils.findRequiredViewAsType(source, R.id.rl_vertical_function, "field 'rlVerticalFunction'", RelativeLayout.class);
    // publicoTitlebar is set here as a CommonTitleBar from the imported title bar library. unbind
    // nulls it together with the other fields.
    target.publicoTitlebar = Utils.findRequiredViewAsType(source, R.id.publico_titlebar, "field 'publicoTitlebar'", CommonTitleBar.class);
    // The fish-related controls start here. The toggle, the LinearLayout and RelativeLayout
    // containers and each display-mode and install-mode icon each get their own listener.
    view = Utils.findRequiredView(source, R.id.iv_fish_btn, "field 'ivFishBtn' and method 'onViewClicked'");
    target.ivFishBtn = Utils.castView(view, R.id.iv_fish_btn, "field 'ivFishBtn'", ImageView.class);
    fishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A LinearLayout with a handler. Like the icons, its private reference installFuncView is kept
    // so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_install_func, "field 'llInstallFunc' and method 'onViewClicked'");
    target.llInstallFunc = Utils.castView(view, R.id.ll_install_func, "field 'llInstallFunc'", LinearLayout.class);
    installFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_ball, "field 'ivFishBall' and method 'onViewClicked'");
    target.ivFishBall = Utils.castView(view, R.id.iv_fish_ball, "field 'ivFishBall'", ImageView.class);
    fishBallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Any new clickable view added in this pattern would also end up in onViewClicked. That
    // handler gets only the view, so its id is the only thing that tells the controls apart.
    view = Utils.findRequiredView(source, R.id.iv_fish_1to1, "field 'ivFish1to1' and method 'onViewClicked'");
    target.ivFish1to1 = Utils.castView(view, R.id.iv_fish_1to1, "field 'ivFish1to1'", ImageView.class);
    fish1to1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_4to1, "field 'ivFish4to1' and method 'onViewClicked'");
    target.ivFish4to1 = Utils.castView(view, R.id.iv_fish_4to1, "field 'ivFish4to1'", ImageView.class);
    fish4to1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_bowl, "field 'ivFishBowl' and method 'onViewClicked'");
    target.ivFishBowl = Utils.castView(view, R.id.iv_fish_bowl, "field 'ivFishBowl'", ImageView.class);
    fishBowlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_4screen, "field 'ivFish4screen' and method 'onViewClicked'");
    target.ivFish4screen = Utils.castView(view, R.id.iv_fish_4screen, "field 'ivFish4screen'", ImageView.class);
    fish4screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_h4screen, "field 'ivFishH4screen' and method 'onViewClicked'");
    target.ivFishH4screen = Utils.castView(view, R.id.iv_fish_h4screen, "field 'ivFishH4screen'", ImageView.class);
    fishH4screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_3screen, "field 'ivFish3screen' and method 'onViewClicked'");
    target.ivFish3screen = Utils.castView(view, R.id.iv_fish_3screen, "field 'ivFish3screen'", ImageView.class);
    fish3screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_5screen, "field 'ivFish5screen' and method 'onViewClicked'");
    target.ivFish5screen = Utils.castView(view, R.id.iv_fish_5screen, "field 'ivFish5screen'", ImageView.class);
    fish5screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rlFishFunc container itself has a listener, in addition to the icons bound around it.
    view = Utils.findRequiredView(source, R.id.rl_fish_func, "field 'rlFishFunc' and method 'onViewClicked'");
    target.rlFishFunc = Utils.castView(view, R.id.rl_fish_func, "field 'rlFishFunc'", RelativeLayout.class);
    fishFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llShowTypeFunc and rlRoot are fields only and need no listener cleanup.
    target.llShowTypeFunc = Utils.findRequiredViewAsType(source, R.id.ll_show_type_func, "field 'llShowTypeFunc'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fish_wall_install, "field 'ivFishWallInstall' and method 'onViewClicked'");
    target.ivFishWallInstall = Utils.castView(view, R.id.iv_fish_wall_install, "field 'ivFishWallInstall'", ImageView.class);
    fishWallInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_upside_down_install, "field 'ivFishUpsideDownInstall' and method 'onViewClicked'");
    target.ivFishUpsideDownInstall = Utils.castView(view, R.id.iv_fish_upside_down_install, "field 'ivFishUpsideDownInstall'", ImageView.class);
    fishUpsideDownInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_positive_install, "field 'ivFishPositiveInstall' and method 'onViewClicked'");
    target.ivFishPositiveInstall = Utils.castView(view, R.id.iv_fish_positive_install, "field 'ivFishPositiveInstall'", ImageView.class);
    fishPositiveInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTalkHint = Utils.findRequiredViewAsType(source, R.id.tv_talk_hint, "field 'tvTalkHint'", TextView.class);
    // TextViews can take clicks too. castView checks TextView here, and the listener is attached
    // the same way as on the icons.
    view = Utils.findRequiredView(source, R.id.tv_ptz_preset_selected_cancel, "field 'tvPtzPresetSelectedCancel' and method 'onViewClicked'");
    target.tvPtzPresetSelectedCancel = Utils.castView(view, R.id.tv_ptz_preset_selected_cancel, "field 'tvPtzPresetSelectedCancel'", TextView.class);
    ptzPresetSelectedCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ptz_preset_selected_all, "field 'tvPtzPresetSelectedAll' and method 'onViewClicked'");
    target.tvPtzPresetSelectedAll = Utils.castView(view, R.id.tv_ptz_preset_selected_all, "field 'tvPtzPresetSelectedAll'", TextView.class);
    ptzPresetSelectedAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // listPtzPresetImage is a GridView bound as a field only. Any adapter or item-click wiring has
    // to happen in the activity after binding.
    target.listPtzPresetImage = Utils.findRequiredViewAsType(source, R.id.list_ptz_preset_image, "field 'listPtzPresetImage'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_ptz_preset_delete, "field 'ivPtzPresetDelete' and method 'onViewClicked'");
    target.ivPtzPresetDelete = Utils.castView(view, R.id.iv_ptz_preset_delete, "field 'ivPtzPresetDelete'", ImageView.class);
    ptzPresetDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon and text inside the ptz row are separate fields. The click handler sits on the
    // enclosing llPtzView that is bound next.
    target.ivPtzIcon = Utils.findRequiredViewAsType(source, R.id.iv_ptz_icon, "field 'ivPtzIcon'", ImageView.class);
    target.tvPtzTxt = Utils.findRequiredViewAsType(source, R.id.tv_ptz_txt, "field 'tvPtzTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ptz_view, "field 'llPtzView' and method 'onViewClicked'");
    target.llPtzView = Utils.castView(view, R.id.ll_ptz_view, "field 'llPtzView'", LinearLayout.class);
    ptzViewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPtzPresetIcon = Utils.findRequiredViewAsType(source, R.id.iv_ptz_preset_icon, "field 'ivPtzPresetIcon'", ImageView.class);
    target.tvPtzPresetTxt = Utils.findRequiredViewAsType(source, R.id.tv_ptz_preset_txt, "field 'tvPtzPresetTxt'", TextView.class);
    // The preset row follows the same split: the icon and text fields are bound above, and the
    // listener goes on this LinearLayout container.
    view = Utils.findRequiredView(source, R.id.ll_ptz_preset, "field 'llPtzPreset' and method 'onViewClicked'");
    target.llPtzPreset = Utils.castView(view, R.id.ll_ptz_preset, "field 'llPtzPreset'", LinearLayout.class);
    ptzPresetLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last two containers are fields only. Each required lookup either succeeds or throws, so
    // once the constructor returns, every activity field assigned here is non-null.
    target.rlPtzFuncView = Utils.findRequiredViewAsType(source, R.id.rl_ptz_func_view, "field 'rlPtzFuncView'", RelativeLayout.class);
    target.rlPtzPresetEdit = Utils.findRequiredViewAsType(source, R.id.rl_ptz_preset_edit, "field 'rlPtzPresetEdit'", RelativeLayout.class);
  }

  /**
   * Call this at most once, and only after the constructor has completed. Afterwards the
   * activity's bound fields read null and no control forwards clicks to onViewClicked.
   */
  @Override
  public void unbind() {
    // The local copy is needed because this.target is cleared before the activity's fields are.
    PreviewActivity target = this.target;
    // A second call finds target already null and throws here, before it touches the private view
    // fields that the first call set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so any later call is stopped by the check above.
    this.target = null;

    // Nulling the activity's fields removes its references to the view tree. Activity code that
    // reads them after unbind gets null.
    target.grid = null;
    target.ivPlay = null;
    target.ivStream = null;
    target.ivVoice = null;
    target.ivFullscreen = null;
    target.ivRecord = null;
    target.ivSnapshot = null;
    target.ivWindow = null;
    target.ivFullWindow = null;
    target.ivPtz = null;
    target.ivShowTalk = null;
    target.circleWheel = null;
    target.ivClose = null;
    target.llTalking = null;
    target.ivTalking = null;
    target.rlBottomView = null;
    target.rlPlaybackView = null;
    target.rlAddDevice = null;
    target.lvDevice = null;
    target.ivFullPlay = null;
    target.ivFullVoice = null;
    target.ivFullShowTalk = null;
    target.ivFullRecord = null;
    target.ivFullSnapshot = null;
    target.ivFullStream = null;
    target.ivFullPtz = null;
    target.ivFullBack = null;
    target.llFunction = null;
    target.circleFullWheel = null;
    target.rlVerticalFunction = null;
    target.publicoTitlebar = null;
    target.ivFishBtn = null;
    target.llInstallFunc = null;
    target.ivFishBall = null;
    target.ivFish1to1 = null;
    target.ivFish4to1 = null;
    target.ivFishBowl = null;
    target.ivFish4screen = null;
    target.ivFishH4screen = null;
    target.ivFish3screen = null;
    target.ivFish5screen = null;
    target.rlFishFunc = null;
    target.llShowTypeFunc = null;
    target.rlRoot = null;
    target.ivFishWallInstall = null;
    target.ivFishUpsideDownInstall = null;
    target.ivFishPositiveInstall = null;
    target.tvTalkHint = null;
    target.tvPtzPresetSelectedCancel = null;
    target.tvPtzPresetSelectedAll = null;
    target.listPtzPresetImage = null;
    target.ivPtzPresetDelete = null;
    target.ivPtzIcon = null;
    target.tvPtzTxt = null;
    target.llPtzView = null;
    target.ivPtzPresetIcon = null;
    target.tvPtzPresetTxt = null;
    target.llPtzPreset = null;
    target.rlPtzFuncView = null;
    target.rlPtzPresetEdit = null;

    // Removing each listener detaches the anonymous listener from the view, and with it the
    // listener's captured reference to the activity. The private reference is then nulled so this
    // binding no longer holds the view either.
    playView.setOnClickListener(null);
    playView = null;
    streamView.setOnClickListener(null);
    streamView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    fullscreenView.setOnClickListener(null);
    fullscreenView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    snapshotView.setOnClickListener(null);
    snapshotView = null;
    windowView.setOnClickListener(null);
    windowView = null;
    fullWindowView.setOnClickListener(null);
    fullWindowView = null;
    ptzView.setOnClickListener(null);
    ptzView = null;
    showTalkView.setOnClickListener(null);
    showTalkView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    playbackViewLayout.setOnClickListener(null);
    playbackViewLayout = null;
    fullPlayView.setOnClickListener(null);
    fullPlayView = null;
    fullVoiceView.setOnClickListener(null);
    fullVoiceView = null;
    fullRecordView.setOnClickListener(null);
    fullRecordView = null;
    fullSnapshotView.setOnClickListener(null);
    fullSnapshotView = null;
    fullStreamView.setOnClickListener(null);
    fullStreamView = null;
    fullPtzView.setOnClickListener(null);
    fullPtzView = null;
    fullBackView.setOnClickListener(null);
    fullBackView = null;
    // The fish controls are released in the same order in which they were bound; each listener is
    // removed before its reference is dropped.
    fishBtnView.setOnClickListener(null);
    fishBtnView = null;
    installFuncView.setOnClickListener(null);
    installFuncView = null;
    fishBallView.setOnClickListener(null);
    fishBallView = null;
    fish1to1View.setOnClickListener(null);
    fish1to1View = null;
    fish4to1View.setOnClickListener(null);
    fish4to1View = null;
    fishBowlView.setOnClickListener(null);
    fishBowlView = null;
    fish4screenView.setOnClickListener(null);
    fish4screenView = null;
    fishH4screenView.setOnClickListener(null);
    fishH4screenView = null;
    fish3screenView.setOnClickListener(null);
    fish3screenView = null;
    fish5screenView.setOnClickListener(null);
    fish5screenView = null;
    fishFuncView.setOnClickListener(null);
    fishFuncView = null;
    fishWallInstallView.setOnClickListener(null);
    fishWallInstallView = null;
    fishUpsideDownInstallView.setOnClickListener(null);
    fishUpsideDownInstallView = null;
    fishPositiveInstallView.setOnClickListener(null);
    fishPositiveInstallView = null;
    // The ptz preset controls and the two ptz container rows are the last listeners to be
    // detached.
    ptzPresetSelectedCancelView.setOnClickListener(null);
    ptzPresetSelectedCancelView = null;
    ptzPresetSelectedAllView.setOnClickListener(null);
    ptzPresetSelectedAllView = null;
    ptzPresetDeleteView.setOnClickListener(null);
    ptzPresetDeleteView = null;
    ptzViewLayout.setOnClickListener(null);
    ptzViewLayout = null;
    ptzPresetLayout.setOnClickListener(null);
    ptzPresetLayout = null;

    // Parent cleanup runs last, mirroring the constructor, where super ran before any lookup done
    // here.
    super.unbind();
  }
}
