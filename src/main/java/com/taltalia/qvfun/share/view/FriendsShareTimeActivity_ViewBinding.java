/*
 * Binds the views of the share-time screen from a root view into the activity's fields. It gives
 * twelve clickable views debounced listeners that all send the tapped View to one
 * onViewClicked(View) method. The constructor runs the parent binding first with the same target
 * and root, then does this screen's lookups. unbind reverses the work in a fixed order: it clears
 * the activity fields, then detaches and drops the listener views, then runs the parent unbind.
 * The target reference is shared by both methods and marks whether the binding is still live.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class FriendsShareTimeActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private FriendsShareTimeActivity target;

  /**
   * Each of these twelve fields keeps a clickable view so unbind can detach its listener later.
   * They are set once in the constructor and nulled in unbind.
   */
  private View viewDelete;

  private View viewStartTime;

  private View viewEndTime;

  private View viewAdd;

  private View viewRemove;

  private View viewWeek0;

  private View viewWeek1;

  private View viewWeek2;

  private View viewWeek3;

  private View viewWeek4;

  private View viewWeek5;

  private View viewWeek6;

  /**
   * source is the root view to search. Every lookup below is required, so a layout that lacks any
   * of these ids fails here with an exception that names the field, rather than leaving a null
   * field for later.
   */
  public FriendsShareTimeActivity_ViewBinding(FriendsShareTimeActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Lookup and cast are split so the same View can also be kept in viewDelete and given a
    // listener. The description string only goes into the error message.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewDelete = view;
    // DebouncingOnClickListener ignores taps that come too close together. Every clickable view
    // here passes the tapped View itself to onViewClicked, which must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields with no click handler use the one-step typed lookup.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime' and method 'onViewClicked'");
    target.rlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'ivArrow1'", ImageView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime' and method 'onViewClicked'");
    target.rlEndTime = Utils.castView(view, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", Button.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_remove, "field 'btRemove' and method 'onViewClicked'");
    target.btRemove = Utils.castView(view, R.id.bt_remove, "field 'btRemove'", Button.class);
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.rl_bottom_view, "field 'rlBottomView'", RelativeLayout.class);
    target.ivSelected0 = Utils.findRequiredViewAsType(source, R.id.iv_selected_0, "field 'ivSelected0'", ImageView.class);
    // The seven week rows repeat one pattern: the selection marker ivSelectedN is bound first,
    // then row rlWeekN gets the shared click handler. Ids 0 to 6 line up with viewWeek0 to
    // viewWeek6.
    view = Utils.findRequiredView(source, R.id.rl_week_0, "field 'rlWeek0' and method 'onViewClicked'");
    target.rlWeek0 = Utils.castView(view, R.id.rl_week_0, "field 'rlWeek0'", RelativeLayout.class);
    viewWeek0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelected1 = Utils.findRequiredViewAsType(source, R.id.iv_selected_1, "field 'ivSelected1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_week_1, "field 'rlWeek1' and method 'onViewClicked'");
    target.rlWeek1 = Utils.castView(view, R.id.rl_week_1, "field 'rlWeek1'", RelativeLayout.class);
    viewWeek1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelected2 = Utils.findRequiredViewAsType(source, R.id.iv_selected_2, "field 'ivSelected2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_week_2, "field 'rlWeek2' and method 'onViewClicked'");
    target.rlWeek2 = Utils.castView(view, R.id.rl_week_2, "field 'rlWeek2'", RelativeLayout.class);
    viewWeek2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelected3 = Utils.findRequiredViewAsType(source, R.id.iv_selected_3, "field 'ivSelected3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_week_3, "field 'rlWeek3' and method 'onViewClicked'");
    target.rlWeek3 = Utils.castView(view, R.id.rl_week_3, "field 'rlWeek3'", RelativeLayout.class);
    viewWeek3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelected4 = Utils.findRequiredViewAsType(source, R.id.iv_selected_4, "field 'ivSelected4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_week_4, "field 'rlWeek4' and method 'onViewClicked'");
    target.rlWeek4 = Utils.castView(view, R.id.rl_week_4, "field 'rlWeek4'", RelativeLayout.class);
    viewWeek4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelected5 = Utils.findRequiredViewAsType(source, R.id.iv_selected_5, "field 'ivSelected5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_week_5, "field 'rlWeek5' and method 'onViewClicked'");
    target.rlWeek5 = Utils.castView(view, R.id.rl_week_5, "field 'rlWeek5'", RelativeLayout.class);
    viewWeek5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSelected6 = Utils.findRequiredViewAsType(source, R.id.iv_selected_6, "field 'ivSelected6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_week_6, "field 'rlWeek6' and method 'onViewClicked'");
    target.rlWeek6 = Utils.castView(view, R.id.rl_week_6, "field 'rlWeek6'", RelativeLayout.class);
    viewWeek6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the activity's view references and listeners, and may succeed only once per binding.
   */
  @Override
  public void unbind() {
    FriendsShareTimeActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field work, so a failure partway still leaves the binding
    // marked as used.
    this.target = null;

    // Every field the constructor set on the activity is nulled, so the activity no longer holds
    // the view tree through them.
    target.ivDelete = null;
    target.ivArrow = null;
    target.tvStartTime = null;
    target.rlStartTime = null;
    target.ivArrow1 = null;
    target.tvEndTime = null;
    target.rlEndTime = null;
    target.llDate = null;
    target.btAdd = null;
    target.btRemove = null;
    target.rlBottomView = null;
    target.ivSelected0 = null;
    target.rlWeek0 = null;
    target.ivSelected1 = null;
    target.rlWeek1 = null;
    target.ivSelected2 = null;
    target.rlWeek2 = null;
    target.ivSelected3 = null;
    target.rlWeek3 = null;
    target.ivSelected4 = null;
    target.rlWeek4 = null;
    target.ivSelected5 = null;
    target.rlWeek5 = null;
    target.ivSelected6 = null;
    target.rlWeek6 = null;

    // Detaching the listeners also drops their hold on the activity, since each anonymous listener
    // captures target.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewWeek0.setOnClickListener(null);
    viewWeek0 = null;
    viewWeek1.setOnClickListener(null);
    viewWeek1 = null;
    viewWeek2.setOnClickListener(null);
    viewWeek2 = null;
    viewWeek3.setOnClickListener(null);
    viewWeek3 = null;
    viewWeek4.setOnClickListener(null);
    viewWeek4 = null;
    viewWeek5.setOnClickListener(null);
    viewWeek5 = null;
    viewWeek6.setOnClickListener(null);
    viewWeek6 = null;

    // The parent binding is released last, after this class has cleared its own views.
    super.unbind();
  }
}
