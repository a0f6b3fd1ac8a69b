/*
 * Binds the alarm video playback screen's views into its activity using Butterknife. The
 * constructor finds each required view in the source hierarchy by resource id and stores it in a
 * field of the target activity. For fifteen image buttons it also attaches a click listener that
 * forwards to the activity's single onViewClicked handler. This object keeps its own references to
 * those clickable views so that unbind can later detach their listeners. unbind clears the
 * activity's fields and listeners, then lets the superclass release its bindings, and may run only
 * once per instance.
 */
package com.taltalia.qvfun.playback.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.spcsmartiot.qvfun.R;

/**
 * Extends the title bar binding, so one instance binds both the shared title bar views and this
 * screen's playback and fisheye controls.
 */
public class AlarmVideoPlaybackActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled in; it is non-null from construction until unbind, and
   * unbind treats null here as proof of a second call.
   */
  private AlarmVideoPlaybackActivity target;

  /**
   * Kept apart from target.ivPlay because unbind nulls the activity's fields before removing
   * listeners, which leaves these fields as the only remaining handle on the clickable views; the
   * same holds for every View field below.
   */
  private View viewPlay;

  private View viewDownload;

  private View viewSound;

  private View viewFishBtn;

  private View viewFishWallInstall;

  private View viewFishUpsideDownInstall;

  private View viewFishPositiveInstall;

  private View viewFishBall;

  private View viewFish1to1;

  private View viewFish4to1;

  private View viewFishBowl;

  private View viewFish4screen;

  private View viewFishH4screen;

  private View viewFish3screen;

  private View viewFish5screen;

  /**
   * Both arguments must be non-null, and source must contain every id looked up here, since each
   * lookup is required; a layout that lacks one fails construction with an exception naming that
   * field in its message.
   */
  public AlarmVideoPlaybackActivity_ViewBinding(final AlarmVideoPlaybackActivity target,
      View source) {
    // Runs before any lookup here, so the title bar bindings exist first; unbind mirrors this by
    // calling the superclass last.
    super(target, source);

    this.target = target;

    // A reused scratch variable: each clickable view is first found as a plain View so it can both
    // be cast into the activity field and kept for later listener removal.
    View view;
    // Looks up the id and checks the type in one call; the quoted string only describes the field
    // in the error raised if the view is missing or of the wrong type.
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", MyGLSurfaceView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    // A two-step lookup for a clickable view: findRequiredView fails if iv_play is absent, then
    // castView fails if that view is not an ImageView, and each message names ivPlay.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewPlay = view;
    // The debouncing listener drops a second tap that arrives before clicks are re-enabled after
    // the first, so a fast double tap reaches doClick once; every clickable view here forwards to
    // the same onViewClicked, which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sound, "field 'ivSound' and method 'onViewClicked'");
    target.ivSound = Utils.castView(view, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    viewSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views such as this progress bar get no listener, so they have no View field
    // here and nothing to detach in unbind.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_fish_btn, "field 'ivFishBtn' and method 'onViewClicked'");
    target.ivFishBtn = Utils.castView(view, R.id.iv_fish_btn, "field 'ivFishBtn'", ImageView.class);
    viewFishBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_wall_install, "field 'ivFishWallInstall' and method 'onViewClicked'");
    target.ivFishWallInstall = Utils.castView(view, R.id.iv_fish_wall_install, "field 'ivFishWallInstall'", ImageView.class);
    viewFishWallInstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_upside_down_install, "field 'ivFishUpsideDownInstall' and method 'onViewClicked'");
    target.ivFishUpsideDownInstall = Utils.castView(view, R.id.iv_fish_upside_down_install, "field 'ivFishUpsideDownInstall'", ImageView.class);
    viewFishUpsideDownInstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_positive_install, "field 'ivFishPositiveInstall' and method 'onViewClicked'");
    target.ivFishPositiveInstall = Utils.castView(view, R.id.iv_fish_positive_install, "field 'ivFishPositiveInstall'", ImageView.class);
    viewFishPositiveInstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llInstallFunc = Utils.findRequiredViewAsType(source, R.id.ll_install_func, "field 'llInstallFunc'", LinearLayout.class);
    // From here through iv_fish_5screen, seven more image views follow the same find, cast, store
    // and listen steps, making fifteen clickable views in all.
    view = Utils.findRequiredView(source, R.id.iv_fish_ball, "field 'ivFishBall' and method 'onViewClicked'");
    target.ivFishBall = Utils.castView(view, R.id.iv_fish_ball, "field 'ivFishBall'", ImageView.class);
    viewFishBall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_1to1, "field 'ivFish1to1' and method 'onViewClicked'");
    target.ivFish1to1 = Utils.castView(view, R.id.iv_fish_1to1, "field 'ivFish1to1'", ImageView.class);
    viewFish1to1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_4to1, "field 'ivFish4to1' and method 'onViewClicked'");
    target.ivFish4to1 = Utils.castView(view, R.id.iv_fish_4to1, "field 'ivFish4to1'", ImageView.class);
    viewFish4to1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_bowl, "field 'ivFishBowl' and method 'onViewClicked'");
    target.ivFishBowl = Utils.castView(view, R.id.iv_fish_bowl, "field 'ivFishBowl'", ImageView.class);
    viewFishBowl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_4screen, "field 'ivFish4screen' and method 'onViewClicked'");
    target.ivFish4screen = Utils.castView(view, R.id.iv_fish_4screen, "field 'ivFish4screen'", ImageView.class);
    viewFish4screen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_h4screen, "field 'ivFishH4screen' and method 'onViewClicked'");
    target.ivFishH4screen = Utils.castView(view, R.id.iv_fish_h4screen, "field 'ivFishH4screen'", ImageView.class);
    viewFishH4screen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_3screen, "field 'ivFish3screen' and method 'onViewClicked'");
    target.ivFish3screen = Utils.castView(view, R.id.iv_fish_3screen, "field 'ivFish3screen'", ImageView.class);
    viewFish3screen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fish_5screen, "field 'ivFish5screen' and method 'onViewClicked'");
    target.ivFish5screen = Utils.castView(view, R.id.iv_fish_5screen, "field 'ivFish5screen'", ImageView.class);
    viewFish5screen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three lookups bind containers without listeners; once the constructor returns, all
    // twenty-four activity fields are set.
    target.llShowTypeFunc = Utils.findRequiredViewAsType(source, R.id.ll_show_type_func, "field 'llShowTypeFunc'", LinearLayout.class);
    target.rlFishFunc = Utils.findRequiredViewAsType(source, R.id.rl_fish_func, "field 'rlFishFunc'", RelativeLayout.class);
    target.rlWindow = Utils.findRequiredViewAsType(source, R.id.rl_window, "field 'rlWindow'", RelativeLayout.class);
  }

  /**
   * Releases the activity's views so that neither the binding nor the activity keeps references
   * into the torn-down hierarchy; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is cleared two lines down, while the local is still
    // needed to null the activity's view fields.
    AlarmVideoPlaybackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call finds null and throws, even if this call
    // stops part way.
    this.target = null;

    // Nulling all twenty-four fields leaves the activity with no handle on the old views; activity
    // code that reads these fields after unbind will see null.
    target.surface = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.seekbar = null;
    target.ivPlay = null;
    target.ivDownload = null;
    target.ivSound = null;
    target.progressbar = null;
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

    // Removing each listener breaks the link from the view to its anonymous listener, which
    // captured target when it was created; nulling the field afterwards drops this binding's own
    // handle, and all fifteen pairs follow this pattern.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewSound.setOnClickListener(null);
    viewSound = null;
    viewFishBtn.setOnClickListener(null);
    viewFishBtn = null;
    viewFishWallInstall.setOnClickListener(null);
    viewFishWallInstall = null;
    viewFishUpsideDownInstall.setOnClickListener(null);
    viewFishUpsideDownInstall = null;
    viewFishPositiveInstall.setOnClickListener(null);
    viewFishPositiveInstall = null;
    viewFishBall.setOnClickListener(null);
    viewFishBall = null;
    viewFish1to1.setOnClickListener(null);
    viewFish1to1 = null;
    viewFish4to1.setOnClickListener(null);
    viewFish4to1 = null;
    viewFishBowl.setOnClickListener(null);
    viewFishBowl = null;
    viewFish4screen.setOnClickListener(null);
    viewFish4screen = null;
    viewFishH4screen.setOnClickListener(null);
    viewFishH4screen = null;
    viewFish3screen.setOnClickListener(null);
    viewFish3screen = null;
    viewFish5screen.setOnClickListener(null);
    viewFish5screen = null;

    // Called last, the reverse of the constructor's order, so the title bar bindings are released
    // after this screen's own.
    super.unbind();
  }
}
