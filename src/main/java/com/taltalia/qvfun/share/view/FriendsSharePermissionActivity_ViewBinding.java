/*
 * Butter Knife view binding for the permission screen: it finds the three check-mark images and
 * the three permission rows and assigns them to the activity. Each row gets a click listener that
 * forwards to the activity's onViewClicked, which tells the rows apart by view id. The row views
 * are also kept in fields of this binding so that unbind can detach their listeners. Unbind then
 * clears every field it set before handing over to the base class.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class FriendsSharePermissionActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private FriendsSharePermissionActivity target;

  /**
   * Kept only so that unbind can remove the listeners; the activity's own fields are nulled
   * separately.
   */
  private View previewView;
  private View playbackView;
  private View alarmView;

  public FriendsSharePermissionActivity_ViewBinding(final FriendsSharePermissionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivSelectedPre = Utils.findRequiredViewAsType(source, R.id.iv_selected_pre, "field 'ivSelectedPre'", ImageView.class);
    // The description string appears in the exception raised when the layout lacks this id.
    View view = Utils.findRequiredView(source, R.id.rl_preview, "field 'rlPreview' and method 'onViewClicked'");
    target.rlPreview = Utils.castView(view, R.id.rl_preview, "field 'rlPreview'", RelativeLayout.class);
    previewView = view;
    // Butter Knife's debouncing listener collapses rapid repeated taps, so one quick double tap
    // does not toggle a permission twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivSelectedPly = Utils.findRequiredViewAsType(source, R.id.iv_selected_ply, "field 'ivSelectedPly'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_playback, "field 'rlPlayback' and method 'onViewClicked'");
    target.rlPlayback = Utils.castView(view, R.id.rl_playback, "field 'rlPlayback'", RelativeLayout.class);
    playbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivSelectedAlr = Utils.findRequiredViewAsType(source, R.id.iv_selected_alr, "field 'ivSelectedAlr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_alarm, "field 'rlAlarm' and method 'onViewClicked'");
    target.rlAlarm = Utils.castView(view, R.id.rl_alarm, "field 'rlAlarm'", RelativeLayout.class);
    alarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FriendsSharePermissionActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectedPre = null;
    target.rlPreview = null;
    target.ivSelectedPly = null;
    target.rlPlayback = null;
    target.ivSelectedAlr = null;
    target.rlAlarm = null;

    // Listeners are detached before the references are dropped, so the rows can no longer call
    // into the released activity.
    previewView.setOnClickListener(null);
    previewView = null;
    playbackView.setOnClickListener(null);
    playbackView = null;
    alarmView.setOnClickListener(null);
    alarmView = null;

    super.unbind();
  }
}
