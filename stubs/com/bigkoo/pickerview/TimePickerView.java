/* Stand-in for Android-PickerView 3.x's TimePickerView (com.bigkoo.pickerview): a Dialog with a
   Cancel/Submit bar (ids btnCancel, btnSubmit), a spinner DatePicker and TimePicker showing the
   columns setType asks for; Submit reports the picked moment through OnTimeSelectListener. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.spcsmartiot.qvfun.R;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends Dialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final boolean[] type;

    private TimePickerView(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.type = builder.type;
        setContentView(R.layout.pickerview_time);
        datePicker = findViewById(R.id.pickerview_date);
        timePicker = findViewById(R.id.pickerview_time);
        timePicker.setIs24HourView(true);
        datePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);
        Button btnCancel = findViewById(R.id.btnCancel);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        if (builder.cancelText != null) {
            btnCancel.setText(builder.cancelText);
        }
        if (builder.submitText != null) {
            btnSubmit.setText(builder.submitText);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
        setDate(builder.date);
    }

    /** The moment shown: the columns setType leaves out keep their value from setDate. */
    private void returnData(View v) {
        Calendar picked = (Calendar) builder.date.clone();
        if (type[0]) {
            picked.set(Calendar.YEAR, datePicker.getYear());
        }
        if (type[1]) {
            picked.set(Calendar.MONTH, datePicker.getMonth());
        }
        if (type[2]) {
            picked.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        }
        if (type[3]) {
            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
        }
        if (type[4]) {
            picked.set(Calendar.MINUTE, timePicker.getMinute());
        }
        // This stub has no seconds column, so when type[5] is set the seconds are the ones from
        // setDate rather than picked by the user, unlike the library, which shows a seconds wheel
        // for that flag.
        if (!type[5]) {
            picked.set(Calendar.SECOND, 0);
        }
        picked.set(Calendar.MILLISECOND, 0);
        builder.timeSelectListener.onTimeSelect(picked.getTime(), v);
    }

    public void setDate(Calendar date) {
        builder.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
        datePicker.updateDate(builder.date.get(Calendar.YEAR), builder.date.get(Calendar.MONTH),
                builder.date.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(builder.date.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(builder.date.get(Calendar.MINUTE));
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private String cancelText;
        private String submitText;
        private boolean centerLabel;
        private boolean cyclic;
        private String[] labels = new String[6];
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private Calendar date = Calendar.getInstance();

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /**
         * isCenterLabel, isCyclic and setLabel only store their values, and nothing in this stub
         * reads them; in the library they decide whether unit labels are drawn on the wheels and
         * whether the wheels scroll round.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
