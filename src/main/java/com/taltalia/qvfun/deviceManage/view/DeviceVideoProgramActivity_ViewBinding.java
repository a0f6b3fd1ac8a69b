/*
 * Connects DeviceVideoProgramActivity's annotated fields to views found in the source view. It
 * also routes clicks on the three mode rows to onViewClicked. unbind reverses both steps and then
 * lets the superclass clear the title bar bindings.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceVideoProgramActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private DeviceVideoProgramActivity target;

    /**
     * The row views are kept so unbind can remove their click listeners.
     */
    private View rl24HourView;
    private View rlAlarmView;
    private View rlScheduleView;

    public DeviceVideoProgramActivity_ViewBinding(final DeviceVideoProgramActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, so layout and
        // fields must match.
        target.ivVideo24Hour = Utils.findRequiredViewAsType(source, R.id.iv_video_24_hour, "field 'ivVideo24Hour'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_24_hour, "field 'rl24Hour' and method 'onViewClicked'");
        target.rl24Hour = Utils.castView(view, R.id.rl_24_hour, "field 'rl24Hour'", RelativeLayout.class);
        rl24HourView = view;
        // The debouncing listener ignores clicks that follow too closely after one already
        // handled, then forwards to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivVideoAlarm = Utils.findRequiredViewAsType(source, R.id.iv_video_alarm, "field 'ivVideoAlarm'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_alarm, "field 'rlAlarm' and method 'onViewClicked'");
        target.rlAlarm = Utils.castView(view, R.id.rl_alarm, "field 'rlAlarm'", RelativeLayout.class);
        rlAlarmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivVideoSchedule = Utils.findRequiredViewAsType(source, R.id.iv_video_schedule, "field 'ivVideoSchedule'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_schedule, "field 'rlSchedule' and method 'onViewClicked'");
        target.rlSchedule = Utils.castView(view, R.id.rl_schedule, "field 'rlSchedule'", RelativeLayout.class);
        rlScheduleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }

    @Override
    public void unbind() {
        DeviceVideoProgramActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Nulling the fields stops the activity from keeping the views alive.
        target.ivVideo24Hour = null;
        target.rl24Hour = null;
        target.ivVideoAlarm = null;
        target.rlAlarm = null;
        target.ivVideoSchedule = null;
        target.rlSchedule = null;
        target.listview = null;

        // Removing each listener drops the view's reference to the activity through the anonymous
        // class.
        rl24HourView.setOnClickListener(null);
        rl24HourView = null;
        rlAlarmView.setOnClickListener(null);
        rlAlarmView = null;
        rlScheduleView.setOnClickListener(null);
        rlScheduleView = null;

        super.unbind();
    }
}
