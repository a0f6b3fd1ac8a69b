/*
 * Connects DeviceSummerTimeSetActivity to its inflated layout. The constructor finds each view by
 * id, checks its type, stores it in the matching activity field, and gives the twelve picker text
 * views a debouncing click listener that calls target.onViewClicked. unbind reverses this: it
 * clears the activity fields, detaches those listeners, then lets the superclass clear the
 * title-bar bindings. The binder keeps its own references to the clickable views, so listeners can
 * still be removed after the activity fields are nulled.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceSummerTimeSetActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private DeviceSummerTimeSetActivity target;

  /**
   * Private references to the twelve clickable text views, used only by unbind to detach their
   * listeners.
   */
  private View startMonthView;
  private View startWeekView;
  private View startWeekdayView;
  private View startHourView;
  private View startMinuteView;
  private View endMonthView;
  private View endWeekView;
  private View endWeekdayView;
  private View endHourView;
  private View endMinuteView;
  private View startDateView;
  private View endDateView;

  public DeviceSummerTimeSetActivity_ViewBinding(DeviceSummerTimeSetActivity target,
      View source) {
    // The superclass binds the title-bar views first, so the activity's inherited fields are set
    // before its own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is missing or the view
    // is not of the given class. The quoted description names the field in that error.
    target.cbSummerTime = Utils.findRequiredViewAsType(source, R.id.cb_summer_time, "field 'cbSummerTime'", CheckBox.class);
    target.rbWeek = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rbWeek'", RadioButton.class);
    target.rbDate = Utils.findRequiredViewAsType(source, R.id.rb_date, "field 'rbDate'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    View view;
    // The description names both the field and onViewClicked, so a missing view reports both of
    // the things that depend on it. castView then checks the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_start_month, "field 'tvStartMonth' and method 'onViewClicked'");
    target.tvStartMonth = Utils.castView(view, R.id.tv_start_month, "field 'tvStartMonth'", TextView.class);
    startMonthView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the current one, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_week, "field 'tvStartWeek' and method 'onViewClicked'");
    target.tvStartWeek = Utils.castView(view, R.id.tv_start_week, "field 'tvStartWeek'", TextView.class);
    startWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_weekday, "field 'tvStartWeekday' and method 'onViewClicked'");
    target.tvStartWeekday = Utils.castView(view, R.id.tv_start_weekday, "field 'tvStartWeekday'", TextView.class);
    startWeekdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_hour, "field 'tvStartHour' and method 'onViewClicked'");
    target.tvStartHour = Utils.castView(view, R.id.tv_start_hour, "field 'tvStartHour'", TextView.class);
    startHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_minute, "field 'tvStartMinute' and method 'onViewClicked'");
    target.tvStartMinute = Utils.castView(view, R.id.tv_start_minute, "field 'tvStartMinute'", TextView.class);
    startMinuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The panel containers are bound without listeners; only the text views inside them are
    // clickable.
    target.rlWeekStart = Utils.findRequiredViewAsType(source, R.id.rl_week_start, "field 'rlWeekStart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_end_month, "field 'tvEndMonth' and method 'onViewClicked'");
    target.tvEndMonth = Utils.castView(view, R.id.tv_end_month, "field 'tvEndMonth'", TextView.class);
    endMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_week, "field 'tvEndWeek' and method 'onViewClicked'");
    target.tvEndWeek = Utils.castView(view, R.id.tv_end_week, "field 'tvEndWeek'", TextView.class);
    endWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_weekday, "field 'tvEndWeekday' and method 'onViewClicked'");
    target.tvEndWeekday = Utils.castView(view, R.id.tv_end_weekday, "field 'tvEndWeekday'", TextView.class);
    endWeekdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_hour, "field 'tvEndHour' and method 'onViewClicked'");
    target.tvEndHour = Utils.castView(view, R.id.tv_end_hour, "field 'tvEndHour'", TextView.class);
    endHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_minute, "field 'tvEndMinute' and method 'onViewClicked'");
    target.tvEndMinute = Utils.castView(view, R.id.tv_end_minute, "field 'tvEndMinute'", TextView.class);
    endMinuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlWeekEnd = Utils.findRequiredViewAsType(source, R.id.rl_week_end, "field 'rlWeekEnd'", LinearLayout.class);
    // Both date views use the same routing. onViewClicked turns their ids into picker indices 10
    // and 11.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlDateStart = Utils.findRequiredViewAsType(source, R.id.rl_date_start, "field 'rlDateStart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlDateEnd = Utils.findRequiredViewAsType(source, R.id.rl_date_end, "field 'rlDateEnd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the work starts. A second
    // unbind call then hits the guard and throws instead of running twice.
    DeviceSummerTimeSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches any of these fields sees null.
    target.cbSummerTime = null;
    target.rbWeek = null;
    target.rbDate = null;
    target.rg = null;
    target.tvStartMonth = null;
    target.tvStartWeek = null;
    target.tvStartWeekday = null;
    target.tvStartHour = null;
    target.tvStartMinute = null;
    target.rlWeekStart = null;
    target.tvEndMonth = null;
    target.tvEndWeek = null;
    target.tvEndWeekday = null;
    target.tvEndHour = null;
    target.tvEndMinute = null;
    target.rlWeekEnd = null;
    target.tvStartDate = null;
    target.rlDateStart = null;
    target.tvEndDate = null;
    target.rlDateEnd = null;

    // Listeners are removed through the binder's own view references, because the activity fields
    // above are already null.
    startMonthView.setOnClickListener(null);
    startMonthView = null;
    startWeekView.setOnClickListener(null);
    startWeekView = null;
    startWeekdayView.setOnClickListener(null);
    startWeekdayView = null;
    startHourView.setOnClickListener(null);
    startHourView = null;
    startMinuteView.setOnClickListener(null);
    startMinuteView = null;
    endMonthView.setOnClickListener(null);
    endMonthView = null;
    endWeekView.setOnClickListener(null);
    endWeekView = null;
    endWeekdayView.setOnClickListener(null);
    endWeekdayView = null;
    endHourView.setOnClickListener(null);
    endHourView = null;
    endMinuteView.setOnClickListener(null);
    endMinuteView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;

    // The superclass runs last, which reverses the order used in the constructor.
    super.unbind();
  }
}
