/*
 * Connects DeviceAlarmConfigActivity's bound view fields and its onClick handler to views found
 * under source. Each required view is looked up by id and cast to the field's type; the four
 * clickable ones also get a debouncing listener that calls target.onClick, and are kept in fields
 * so unbind can detach them. unbind nulls the target's fields, removes those listeners and then
 * lets the base class clear its own bindings; it can succeed only once.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceAlarmConfigActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private DeviceAlarmConfigActivity target;

  /**
   * Views that carry this class's click listeners, held only so unbind can remove those listeners.
   */
  private View motionDetectionView;
  private View motionDetectionAlarmView;
  private View alarmProgramView;
  private View moveDetectionView;

  public DeviceAlarmConfigActivity_ViewBinding(final DeviceAlarmConfigActivity target,
      View source) {
    // The base binding runs first with the same target and source.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from source, and castView
    // throws likewise if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_motion_detection, "field 'ivMotionDetection' and method 'onClick'");
    target.ivMotionDetection = Utils.castView(view, R.id.iv_motion_detection, "field 'ivMotionDetection'", ImageView.class);
    motionDetectionView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before an earlier one has been
    // handled; all four bound views route to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click binding use the combined find-and-cast helper and are not remembered
    // here.
    target.llMotionDetection = Utils.findRequiredViewAsType(source, R.id.ll_motion_detection, "field 'llMotionDetection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_motion_detection_alarm, "field 'ivMotionDetectionAlarm' and method 'onClick'");
    target.ivMotionDetectionAlarm = Utils.castView(view, R.id.iv_motion_detection_alarm, "field 'ivMotionDetectionAlarm'", ImageView.class);
    motionDetectionAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llMotionDetectionAlarm = Utils.findRequiredViewAsType(source, R.id.ll_motion_detection_alarm, "field 'llMotionDetectionAlarm'", LinearLayout.class);
    target.llMotionDetectionSensitivity = Utils.findRequiredViewAsType(source, R.id.ll_motion_detection_sensitivity, "field 'llMotionDetectionSensitivity'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.ivMotionDetectionAlarmProgram = Utils.findRequiredViewAsType(source, R.id.iv_motion_detection_alarm_program, "field 'ivMotionDetectionAlarmProgram'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_motion_detection_alarm_program, "field 'llMotionDetectionAlarmProgram' and method 'onClick'");
    target.llMotionDetectionAlarmProgram = Utils.castView(view, R.id.ll_motion_detection_alarm_program, "field 'llMotionDetectionAlarmProgram'", LinearLayout.class);
    alarmProgramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivMoveDetection = Utils.findRequiredViewAsType(source, R.id.iv_move_detection, "field 'ivMoveDetection'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_move_detection, "field 'llMoveDetection' and method 'onClick'");
    target.llMoveDetection = Utils.castView(view, R.id.ll_move_detection, "field 'llMoveDetection'", LinearLayout.class);
    moveDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceAlarmConfigActivity target = this.target;
    // A second call throws IllegalStateException, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the check above catches any later call.
    this.target = null;

    target.ivMotionDetection = null;
    target.llMotionDetection = null;
    target.ivMotionDetectionAlarm = null;
    target.llMotionDetectionAlarm = null;
    target.llMotionDetectionSensitivity = null;
    target.listview = null;
    target.ivMotionDetectionAlarmProgram = null;
    target.llMotionDetectionAlarmProgram = null;
    target.ivMoveDetection = null;
    target.llMoveDetection = null;

    // Listeners are removed through the remembered views, because the target's fields were nulled
    // just above.
    motionDetectionView.setOnClickListener(null);
    motionDetectionView = null;
    motionDetectionAlarmView.setOnClickListener(null);
    motionDetectionAlarmView = null;
    alarmProgramView.setOnClickListener(null);
    alarmProgramView = null;
    moveDetectionView.setOnClickListener(null);
    moveDetectionView = null;

    // The base class's bindings are cleared last.
    super.unbind();
  }
}
