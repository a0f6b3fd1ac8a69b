/*
 * Binds the views of the playback screen's layout to fields of a PlaybackActivity and sends their
 * clicks to that activity's single onClick method, then undoes all of it on request. The
 * constructor first lets the title bar base class bind its own views. It then looks up each view
 * by resource id in the given source view, casts it to the field's declared type and stores it on
 * the activity. Views that take clicks are also kept in this class's own fields and given a
 * debouncing listener. unbind must run at most once, after the constructor: it nulls every
 * activity field, detaches each listener set here, and then hands off to the base class.
 */
package com.taltalia.qvfun.playback.view;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvfun.publico.widget.timeshaftbar.TimerShaftBar;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.spcsmartiot.qvfun.R;

/**
 * Holds two kinds of state: the activity it filled, and one View per clickable element so that
 * unbind can later detach exactly the listeners set here.
 */
public class PlaybackActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
	/**
	 * Non-null from construction until unbind, which treats null here as the sign that the
	 * bindings were already cleared.
	 */
	private PlaybackActivity activity;
	/**
	 * This field and the View fields below hold the same objects as the matching activity fields,
	 * but typed as plain View; they exist so unbind can call setOnClickListener(null) on each one.
	 * Views bound without a click handler get no such field.
	 */
	private View fullscreenBackView;
	private View playView;
	private View voiceView;
	private View snapshotView;
	private View recordView;
	private View windowTypeView;
	private View fullscreenView;
	private View preDateView;
	private View nextArrowView;
	private View dateView;
	private View itemPlayView;
	private View itemRefreshView;
	private View progressBarView;
	private View fishBtnView;
	private View fishWallInstallView;
	private View fishUpsideDownInstallView;
	private View fishPositiveInstallView;
	private View fishBallView;
	private View fish1to1View;
	private View fish4to1View;
	private View fishBowlView;
	private View fish4screenView;
	private View fishH4screenView;
	private View fish3screenView;
	private View fish5screenView;
	private View previewView;
	private View albumView;

	/**
	 * source is the root searched for every id. A missing required id, or a view not of the
	 * expected class, makes the lookup throw IllegalStateException, leaving the activity partly
	 * bound. The quoted strings passed to each lookup only name the field and method in that error
	 * message.
	 */
	public PlaybackActivity_ViewBinding(PlaybackActivity activity, View source) {
		// Runs before any view here is bound, so the title bar's views are set when this
		// constructor finishes, and the base class owns their later release.
		super(activity, source);
		this.activity = activity;
		// Views without a click handler are found and cast in one step and are not kept in this
		// class.
		activity.layoutPlayWindow = Utils.findRequiredViewAsType(source, R.id.rl_play_window,
				"field 'layoutPlayWindow'", RelativeLayout.class);
		activity.svPlayWindow = Utils.findRequiredViewAsType(source, R.id.sv_play_window, "field 'svPlayWindow'",
				MyGLSurfaceView.class);
		// Reused for each clickable view in turn: the found view is cast and stored on the
		// activity, saved in its own field, then given a listener.
		View view;
		view = Utils.findRequiredView(source, R.id.iv_fullscreen_back, "field 'ivFullscreenBack' and " +
				"method 'onClick'");
		// castView checks the view found under the same id; an ImageView or a subclass passes, any
		// other type throws.
		activity.ivFullscreenBack = Utils.castView(view, R.id.iv_fullscreen_back, "field 'ivFullscreenBack'",
				ImageView.class);
		fullscreenBackView = view;
		// DebouncingOnClickListener drops a click that arrives while an earlier click from any
		// such listener has not yet been reset on the main thread, so a fast double tap reaches
		// onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Every listener in this constructor calls this same method with the tapped view,
				// so onClick must tell the views apart, for example by v.getId(). A new clickable
				// view needs its id handled there too. The listener captures the constructor
				// parameter, not the field, so it still reaches the activity after unbind clears
				// the field, which is why unbind removes each listener.
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
		activity.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
		playView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
		activity.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
		voiceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_snapshot, "field 'ivSnapshot' and method 'onClick'");
		activity.ivSnapshot = Utils.castView(view, R.id.iv_snapshot, "field 'ivSnapshot'", ImageView.class);
		snapshotView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onClick'");
		activity.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
		recordView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_window_type, "field 'ivWindowType' and method 'onClick'");
		activity.ivWindowType = Utils.castView(view, R.id.iv_window_type, "field 'ivWindowType'", ImageView.class);
		windowTypeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'ivFullscreen' and method 'onClick'");
		activity.ivFullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'ivFullscreen'", ImageView.class);
		fullscreenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_pre_date, "field 'ivPreDate' and method 'onClick'");
		activity.ivPreDate = Utils.castView(view, R.id.iv_pre_date, "field 'ivPreDate'", ImageView.class);
		preDateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_next_arrow, "field 'ivNextArrow' and method 'onClick'");
		activity.ivNextArrow = Utils.castView(view, R.id.iv_next_arrow, "field 'ivNextArrow'", ImageView.class);
		nextArrowView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		// tvDate is a TextView but takes clicks the same way as the image buttons; setting a click
		// listener also makes the view clickable.
		view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
		activity.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
		dateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		activity.layoutMenuBar = Utils.findRequiredViewAsType(source, R.id.layout_menu_bar,
				"field 'layoutMenuBar'", LinearLayout.class);
		activity.layoutDateSwitch = Utils.findRequiredViewAsType(source, R.id.layout_date_switch,
				"field 'layoutDateSwitch'", LinearLayout.class);
		activity.mTimerShaft = Utils.findRequiredViewAsType(source, R.id.timer_shaft, "field 'mTimerShaft'",
				TimerShaftBar.class);
		activity.tvQueryFail = Utils.findRequiredViewAsType(source, R.id.tv_query_fail, "field 'tvQueryFail'",
				TextView.class);
		// The id and the field name differ here; the strings name the field, so a missing view is
		// reported as ivWindowReady.
		view = Utils.findRequiredView(source, R.id.iv_item_play, "field 'ivWindowReady' and method 'onClick'");
		activity.ivWindowReady = Utils.castView(view, R.id.iv_item_play, "field 'ivWindowReady'", ImageView.class);
		itemPlayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_item_refresh, "field 'ivWindowRefresh' and method 'onClick'");
		activity.ivWindowRefresh = Utils.castView(view, R.id.iv_item_refresh, "field 'ivWindowRefresh'",
				ImageView.class);
		itemRefreshView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		// The progress bar also gets the shared handler, so a tap on it reaches onClick with the
		// progressbar id.
		view = Utils.findRequiredView(source, R.id.progressbar, "field 'proWindowConnect' and method 'onClick'");
		activity.proWindowConnect = Utils.castView(view, R.id.progressbar, "field 'proWindowConnect'",
				ProgressBar.class);
		progressBarView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		// Bound without a listener, so there is no View field for it and unbind only clears the
		// activity field.
		activity.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer,
				"field 'chronometer'", Chronometer.class);
		view = Utils.findRequiredView(source, R.id.iv_fish_btn, "field 'ivFishBtn' and method 'onClick'");
		activity.ivFishBtn = Utils.castView(view, R.id.iv_fish_btn, "field 'ivFishBtn'", ImageView.class);
		fishBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		// This and the following fish views use the same pattern of find, cast, store and listen;
		// only the id, field and type change.
		view = Utils.findRequiredView(source, R.id.iv_fish_wall_install, "field 'ivFishWallInstall' and method " +
				"'onClick'");
		activity.ivFishWallInstall = Utils.castView(view, R.id.iv_fish_wall_install, "field 'ivFishWallInstall'",
				ImageView.class);
		fishWallInstallView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_fish_upside_down_install, "field 'ivFishUpsideDownInstall' " +
				"and method 'onClick'");
		activity.ivFishUpsideDownInstall = Utils.castView(view, R.id.iv_fish_upside_down_install,
				"field 'ivFishUpsideDownInstall'", ImageView.class);
		fishUpsideDownInstallView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_fish_positive_install, "field 'ivFishPositiveInstall' and " +
				"method 'onClick'");
		activity.ivFishPositiveInstall = Utils.castView(view, R.id.iv_fish_positive_install,
				"field 'ivFishPositiveInstall'", ImageView.class);
		fishPositiveInstallView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		// Container placed between the install buttons and the display mode buttons; bound without
		// a listener.
		activity.llInstallFunc = Utils.findRequiredViewAsType(source, R.id.ll_install_func,
				"field 'llInstallFunc'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_fish_ball, "field 'ivFishBall' and method 'onClick'");
		activity.ivFishBall = Utils.castView(view, R.id.iv_fish_ball, "field 'ivFishBall'", ImageView.class);
		fishBallView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_fish_1to1, "field 'ivFish1to1' and method 'onClick'");
		activity.ivFish1to1 = Utils.castView(view, R.id.iv_fish_1to1, "field 'ivFish1to1'", ImageView.class);
		fish1to1View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_fish_4to1, "field 'ivFish4to1' and method 'onClick'");
		activity.ivFish4to1 = Utils.castView(view, R.id.iv_fish_4to1, "field 'ivFish4to1'", ImageView.class);
		fish4to1View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_fish_bowl, "field 'ivFishBowl' and method 'onClick'");
		activity.ivFishBowl = Utils.castView(view, R.id.iv_fish_bowl, "field 'ivFishBowl'", ImageView.class);
		fishBowlView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_fish_4screen, "field 'ivFish4screen' and method 'onClick'");
		activity.ivFish4screen = Utils.castView(view, R.id.iv_fish_4screen, "field 'ivFish4screen'", ImageView.class);
		fish4screenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_fish_h4screen, "field 'ivFishH4screen' and method 'onClick'");
		activity.ivFishH4screen = Utils.castView(view, R.id.iv_fish_h4screen, "field 'ivFishH4screen'",
				ImageView.class);
		fishH4screenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_fish_3screen, "field 'ivFish3screen' and method 'onClick'");
		activity.ivFish3screen = Utils.castView(view, R.id.iv_fish_3screen, "field 'ivFish3screen'", ImageView.class);
		fish3screenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_fish_5screen, "field 'ivFish5screen' and method 'onClick'");
		activity.ivFish5screen = Utils.castView(view, R.id.iv_fish_5screen, "field 'ivFish5screen'", ImageView.class);
		fish5screenView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		// These three layouts are plain containers bound without listeners.
		activity.llShowTypeFunc = Utils.findRequiredViewAsType(source, R.id.ll_show_type_func,
				"field 'llShowTypeFunc'", LinearLayout.class);
		activity.rlFishFunc = Utils.findRequiredViewAsType(source, R.id.rl_fish_func,
				"field 'rlFishFunc'", RelativeLayout.class);
		activity.rlPlaybackContent = Utils.findRequiredViewAsType(source, R.id.rl_playback_content,
				"field 'rlPlaybackContent'", RelativeLayout.class);
		// Despite the field name, the cast target is TextView, so the element with id iv_preview
		// must be a TextView or a subclass for binding to succeed; ivAlbum below has the same
		// requirement.
		view = Utils.findRequiredView(source, R.id.iv_preview, "field 'ivPreview' and method 'onClick'");
		activity.ivPreview = Utils.castView(view, R.id.iv_preview, "field 'ivPreview'", TextView.class);
		previewView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_album, "field 'ivAlbum' and method 'onClick'");
		activity.ivAlbum = Utils.castView(view, R.id.iv_album, "field 'ivAlbum'", TextView.class);
		albumView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		// Last lookup; reaching it means every required view above was found and cast.
		activity.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'",
				LinearLayout.class);
	}

	/**
	 * Releases the views so the activity no longer holds them once its layout is gone. A second
	 * call throws IllegalStateException instead of doing nothing.
	 */
	@Override
	public void unbind() {
		// Local copy, so the field can be cleared first while the activity's fields stay reachable
		// through it.
		PlaybackActivity activity = this.activity;
		if (activity != null) {
			// Clearing this first sends any later call to the else branch.
			this.activity = null;
			// From here each activity field set in the constructor is reset to null, in the same
			// order as it was bound.
			activity.layoutPlayWindow = null;
			activity.svPlayWindow = null;
			activity.ivFullscreenBack = null;
			activity.ivPlay = null;
			activity.ivVoice = null;
			activity.ivSnapshot = null;
			activity.ivRecord = null;
			activity.ivWindowType = null;
			activity.ivFullscreen = null;
			activity.ivPreDate = null;
			activity.ivNextArrow = null;
			activity.tvDate = null;
			activity.layoutMenuBar = null;
			activity.layoutDateSwitch = null;
			activity.mTimerShaft = null;
			activity.tvQueryFail = null;
			activity.ivWindowReady = null;
			activity.ivWindowRefresh = null;
			activity.proWindowConnect = null;
			activity.chronometer = null;
			activity.ivFishBtn = null;
			activity.ivFishWallInstall = null;
			activity.ivFishUpsideDownInstall = null;
			activity.ivFishPositiveInstall = null;
			activity.llInstallFunc = null;
			activity.ivFishBall = null;
			activity.ivFish1to1 = null;
			activity.ivFish4to1 = null;
			activity.ivFishBowl = null;
			activity.ivFish4screen = null;
			activity.ivFishH4screen = null;
			activity.ivFish3screen = null;
			activity.ivFish5screen = null;
			activity.llShowTypeFunc = null;
			activity.rlFishFunc = null;
			activity.rlPlaybackContent = null;
			activity.ivPreview = null;
			activity.ivAlbum = null;
			activity.llBottom = null;
			// Each saved view has its listener removed before its reference is dropped; the
			// constructor set every one of these fields, so none is null here on the first call.
			fullscreenBackView.setOnClickListener(null);
			fullscreenBackView = null;
			playView.setOnClickListener(null);
			playView = null;
			voiceView.setOnClickListener(null);
			voiceView = null;
			snapshotView.setOnClickListener(null);
			snapshotView = null;
			recordView.setOnClickListener(null);
			recordView = null;
			windowTypeView.setOnClickListener(null);
			windowTypeView = null;
			fullscreenView.setOnClickListener(null);
			fullscreenView = null;
			preDateView.setOnClickListener(null);
			preDateView = null;
			nextArrowView.setOnClickListener(null);
			nextArrowView = null;
			dateView.setOnClickListener(null);
			dateView = null;
			itemPlayView.setOnClickListener(null);
			itemPlayView = null;
			itemRefreshView.setOnClickListener(null);
			itemRefreshView = null;
			progressBarView.setOnClickListener(null);
			progressBarView = null;
			fishBtnView.setOnClickListener(null);
			fishBtnView = null;
			fishWallInstallView.setOnClickListener(null);
			fishWallInstallView = null;
			fishUpsideDownInstallView.setOnClickListener(null);
			fishUpsideDownInstallView = null;
			fishPositiveInstallView.setOnClickListener(null);
			fishPositiveInstallView = null;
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
			previewView.setOnClickListener(null);
			previewView = null;
			albumView.setOnClickListener(null);
			albumView = null;
			// Called last, so the title bar's bindings are released after this class's own;
			// leaving it out would keep those views held.
			super.unbind();
		} else {
			// Reached on a second call, because the first call set this.activity to null.
			throw new IllegalStateException("Bindings already cleared.");
		}
	}
}
