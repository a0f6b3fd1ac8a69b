/*
 * Wires the local playback screen's views to fields on LocalVideoPlayActivity and routes taps on
 * its fourteen image buttons to the activity's single onViewClicked handler. The constructor looks
 * up each view by id in the given source, stores it on the target and attaches a debouncing
 * listener to each clickable one. unbind reverses this: it nulls the target's fields, detaches
 * each stored listener and then runs the base class cleanup. A binding instance can be unbound
 * only once; a second call throws.
 */
package com.taltalia.qvfun.me.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.spcsmartiot.qvfun.R;

public class LocalVideoPlayActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Held only between construction and unbind; unbind nulls it and uses the null as its
   * already-cleared marker.
   */
  private LocalVideoPlayActivity target;

  /**
   * Each viewIv field keeps the clickable view found in the constructor, so unbind can still
   * detach its listener after the target's own field has been nulled.
   */
  private View viewIvPlay;

  private View viewIvSound;

  private View viewIvFishBtn;

  private View viewIvFishWallInstall;

  private View viewIvFishUpsideDownInstall;

  private View viewIvFishPositiveInstall;

  private View viewIvFishBall;

  private View viewIvFish1to1;

  private View viewIvFish4to1;

  private View viewIvFishBowl;

  private View viewIvFish4screen;

  private View viewIvFishH4screen;

  private View viewIvFish3screen;

  private View viewIvFish5screen;

  /**
   * If a required id is missing from source, or is bound to a view of the wrong class, the Utils
   * lookups throw IllegalStateException naming the field, so the layout must contain every id used
   * here.
   */
  public LocalVideoPlayActivity_ViewBinding(final LocalVideoPlayActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it holds the raw view long enough to cast it into the target
    // field, remember it and attach its listener.
    View view;
    // Views with no click handler are found and cast in one step.
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", MyGLSurfaceView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    // Clickable views take two steps, find and then cast, because the uncast View is also kept and
    // given a listener; the description string appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    // The anonymous listener captures target, which is why the parameter is final and why unbind
    // must remove it; ButterKnife's debouncing listener drops further taps on debounced views
    // until the current tap's deferred re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every clickable view here calls the same onViewClicked, so the activity tells them apart
    // only by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_sound, "field 'ivSound' and method 'onViewClicked'");
    target.ivSound = Utils.castView(view, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    viewIvSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_btn, "field 'ivFishBtn' and method 'onViewClicked'");
    target.ivFishBtn = Utils.castView(view, R.id.iv_fish_btn, "field 'ivFishBtn'", ImageView.class);
    viewIvFishBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The install choices are bound as separate ImageViews; this binding enforces no grouping or
    // mutual exclusion among them.
    view = Utils.findRequiredView(source, R.id.iv_fish_wall_install, "field 'ivFishWallInstall' and method 'onViewClicked'");
    target.ivFishWallInstall = Utils.castView(view, R.id.iv_fish_wall_install, "field 'ivFishWallInstall'", ImageView.class);
    viewIvFishWallInstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_upside_down_install, "field 'ivFishUpsideDownInstall' and method 'onViewClicked'");
    target.ivFishUpsideDownInstall = Utils.castView(view, R.id.iv_fish_upside_down_install, "field 'ivFishUpsideDownInstall'", ImageView.class);
    viewIvFishUpsideDownInstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_positive_install, "field 'ivFishPositiveInstall' and method 'onViewClicked'");
    target.ivFishPositiveInstall = Utils.castView(view, R.id.iv_fish_positive_install, "field 'ivFishPositiveInstall'", ImageView.class);
    viewIvFishPositiveInstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Layout containers like this one get a field but no listener, so taps on them are not routed
    // to the activity.
    target.llInstallFunc = Utils.findRequiredViewAsType(source, R.id.ll_install_func, "field 'llInstallFunc'", LinearLayout.class);
    // The remaining image buttons, from ball through 5screen, repeat the same find, cast, store
    // and listen sequence unchanged.
    view = Utils.findRequiredView(source, R.id.iv_fish_ball, "field 'ivFishBall' and method 'onViewClicked'");
    target.ivFishBall = Utils.castView(view, R.id.iv_fish_ball, "field 'ivFishBall'", ImageView.class);
    viewIvFishBall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_1to1, "field 'ivFish1to1' and method 'onViewClicked'");
    target.ivFish1to1 = Utils.castView(view, R.id.iv_fish_1to1, "field 'ivFish1to1'", ImageView.class);
    viewIvFish1to1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_4to1, "field 'ivFish4to1' and method 'onViewClicked'");
    target.ivFish4to1 = Utils.castView(view, R.id.iv_fish_4to1, "field 'ivFish4to1'", ImageView.class);
    viewIvFish4to1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_bowl, "field 'ivFishBowl' and method 'onViewClicked'");
    target.ivFishBowl = Utils.castView(view, R.id.iv_fish_bowl, "field 'ivFishBowl'", ImageView.class);
    viewIvFishBowl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_4screen, "field 'ivFish4screen' and method 'onViewClicked'");
    target.ivFish4screen = Utils.castView(view, R.id.iv_fish_4screen, "field 'ivFish4screen'", ImageView.class);
    viewIvFish4screen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_h4screen, "field 'ivFishH4screen' and method 'onViewClicked'");
    target.ivFishH4screen = Utils.castView(view, R.id.iv_fish_h4screen, "field 'ivFishH4screen'", ImageView.class);
    viewIvFishH4screen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_3screen, "field 'ivFish3screen' and method 'onViewClicked'");
    target.ivFish3screen = Utils.castView(view, R.id.iv_fish_3screen, "field 'ivFish3screen'", ImageView.class);
    viewIvFish3screen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_5screen, "field 'ivFish5screen' and method 'onViewClicked'");
    target.ivFish5screen = Utils.castView(view, R.id.iv_fish_5screen, "field 'ivFish5screen'", ImageView.class);
    viewIvFish5screen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three containers are bound only as fields for the activity's use, with no click
    // handling.
    target.llShowTypeFunc = Utils.findRequiredViewAsType(source, R.id.ll_show_type_func, "field 'llShowTypeFunc'", LinearLayout.class);
    target.rlFishFunc = Utils.findRequiredViewAsType(source, R.id.rl_fish_func, "field 'rlFishFunc'", RelativeLayout.class);
    target.rlWindow = Utils.findRequiredViewAsType(source, R.id.rl_window, "field 'rlWindow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local so the field can be cleared before any other work, which makes a
    // second unbind fail fast.
    LocalVideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twenty-two fields set in the constructor is cleared, so the activity drops its
    // references to views of the layout being torn down.
    target.surface = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.seekbar = null;
    target.ivPlay = null;
    target.ivSound = null;
    target.ivFishBtn = null;
    target.ivFishWallInstall = null;
    target.ivFishUpsideDownInstall = null;
    target.ivFishPositiveInstall = null;
    target.llInstallFunc = null;
    target.ivFishBall = null;
    target.ivFish1to1 = null;
    target.ivFish4to1 = null;
    target.ivFishBowl = null;
    target.ivFish4screen = null;
    target.ivFishH4screen = null;
    target.ivFish3screen = null;
    target.ivFish5screen = null;
    target.llShowTypeFunc = null;
    target.rlFishFunc = null;
    target.rlWindow = null;

    // Listeners are detached through the saved views because the target's fields are already null;
    // a listener left in place would keep the captured activity reachable from its view.
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewIvSound.setOnClickListener(null);
    viewIvSound = null;
    viewIvFishBtn.setOnClickListener(null);
    viewIvFishBtn = null;
    viewIvFishWallInstall.setOnClickListener(null);
    viewIvFishWallInstall = null;
    viewIvFishUpsideDownInstall.setOnClickListener(null);
    viewIvFishUpsideDownInstall = null;
    viewIvFishPositiveInstall.setOnClickListener(null);
    viewIvFishPositiveInstall = null;
    viewIvFishBall.setOnClickListener(null);
    viewIvFishBall = null;
    viewIvFish1to1.setOnClickListener(null);
    viewIvFish1to1 = null;
    viewIvFish4to1.setOnClickListener(null);
    viewIvFish4to1 = null;
    viewIvFishBowl.setOnClickListener(null);
    viewIvFishBowl = null;
    viewIvFish4screen.setOnClickListener(null);
    viewIvFish4screen = null;
    viewIvFishH4screen.setOnClickListener(null);
    viewIvFishH4screen = null;
    viewIvFish3screen.setOnClickListener(null);
    viewIvFish3screen = null;
    viewIvFish5screen.setOnClickListener(null);
    viewIvFish5screen = null;

    // Base cleanup runs last, after this screen's own bindings are released.
    super.unbind();
  }
}
