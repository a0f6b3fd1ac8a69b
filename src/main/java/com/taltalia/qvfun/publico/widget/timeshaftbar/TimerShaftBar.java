/*
 * Maps times to x positions around a centre cursor kept in currentMillis, with the view's width
 * always covering VISIBLE_MILLIS. onDraw paints the background, the recorded spans clipped to the
 * view, ten-minute ticks labelled on the hour, and the cursor line. A touch shifts currentMillis
 * relative to where the drag began. While dragging is set, setCurrentTime and
 * setRefreshPlayCalendar leave currentMillis alone, so playback updates do not fight the finger.
 */
package com.taltalia.qvfun.publico.widget.timeshaftbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taltalia.qvplayer.publico.entity.QvDateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A horizontal time line of recordings under a fixed centre cursor. The cursor marks the current
 * time; the recorded spans are drawn as bars, with hour ticks and labels. Dragging the line moves
 * the time under the cursor and reports it through onCalendarChanged; lifting the finger reports
 * the time chosen through onCalendarSelected. Two hours fit across the bar.
 */
public class TimerShaftBar extends View {

    public interface TimerShaftLayoutListener {
        void onCalendarSelected(Calendar calendar);

        void onCalendarChanged(Calendar calendar);
    }

    private static final long VISIBLE_MILLIS = 2 * 60 * 60 * 1000L;
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long TICK = 10 * 60 * 1000L;

    private final Paint backPaint = new Paint();
    private final Paint recordPaint = new Paint();
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint();
    private final List<TimeShaftItem> items = new ArrayList<>();
    private TimerShaftLayoutListener listener;
    private long currentMillis = System.currentTimeMillis();
    /**
     * These hold the cursor time and the x at touch-down; each move is measured from them, not
     * from the previous move.
     */
    private long dragStartMillis;
    private float downX;
    private boolean dragging;

    public TimerShaftBar(Context context) {
        this(context, null);
    }

    public TimerShaftBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        backPaint.setColor(Color.WHITE);
        recordPaint.setColor(Color.rgb(0x8c, 0xc8, 0xff));
        tickPaint.setColor(Color.GRAY);
        tickPaint.setTextSize(10 * density);
        tickPaint.setTextAlign(Paint.Align.CENTER);
        tickPaint.setStrokeWidth(density);
        cursorPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
        cursorPaint.setStrokeWidth(2 * density);
    }

    public void setTimerShaftLayoutListener(TimerShaftLayoutListener listener) {
        this.listener = listener;
    }

    public void setTimeShaftItems(List<TimeShaftItem> items) {
        this.items.clear();
        this.items.addAll(items);
        invalidate();
    }

    public void setCurrentTime(QvDateTime time) {
        if (!dragging) {
            currentMillis = time.parseTime();
            invalidate();
        }
    }

    /**
     * Moves the cursor to the given time (playing position); ignored while the user drags.
     */
    public void setRefreshPlayCalendar(Calendar calendar) {
        if (!dragging) {
            currentMillis = calendar.getTimeInMillis();
            invalidate();
        }
    }

    public void setTimerShaftBackColor(int color) {
        backPaint.setColor(color);
        invalidate();
    }

    private float millisPerPixel() {
        // Math.max keeps the division safe before layout, when the width is still 0. Example: a
        // width of 720 gives 7,200,000 / 720 = 10,000 ms per pixel.
        return (float) VISIBLE_MILLIS / Math.max(1, getWidth());
    }

    private float xOf(long millis) {
        // Example: with a width of 720, a time 10 minutes after the cursor lands at 360 + 600,000
        // / 10,000 = 420.
        return getWidth() / 2f + (millis - currentMillis) / millisPerPixel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, backPaint);

        for (TimeShaftItem item : items) {
            // Spans partly off screen are clamped to the edges; a span wholly off screen ends with
            // right <= left and is skipped. Bars fill the lower 55% of the height.
            float left = Math.max(0, xOf(item.getStartTime().parseTime()));
            float right = Math.min(width, xOf(item.getEndTime().parseTime()));
            if (right > left) {
                canvas.drawRect(left, height * 0.45f, right, height, recordPaint);
            }
        }

        // The left edge of the window is rounded down to a ten-minute boundary in local time.
        // Example: 14:37:12 becomes 14:30:00.
        long first = currentMillis - VISIBLE_MILLIS / 2;
        Calendar tick = Calendar.getInstance();
        tick.setTimeInMillis(first);
        tick.set(Calendar.SECOND, 0);
        tick.set(Calendar.MILLISECOND, 0);
        tick.set(Calendar.MINUTE, tick.get(Calendar.MINUTE) / 10 * 10);
        // The loop runs one tick past the right edge, so ticks near the border are still drawn.
        for (long t = tick.getTimeInMillis(); t <= first + VISIBLE_MILLIS + TICK; t += TICK) {
            float x = xOf(t);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(t);
            // Ticks at minute 0 in the local time zone are taller and labelled "HH:00" above the
            // bars.
            boolean hour = at.get(Calendar.MINUTE) == 0;
            canvas.drawLine(x, height, x, height * (hour ? 0.55f : 0.75f), tickPaint);
            if (hour) {
                canvas.drawText(String.format(Locale.US, "%02d:00", at.get(Calendar.HOUR_OF_DAY)),
                        x, height * 0.35f, tickPaint);
            }
        }

        // The cursor is drawn last so it stays on top of the bars and ticks.
        canvas.drawLine(width / 2f, 0, width / 2f, height, cursorPaint);
    }

    private Calendar currentCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillis);
        return calendar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragStartMillis = currentMillis;
                dragging = true;
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right moves to an earlier time. Example: dx 72 px at 10,000 ms/px gives
                // 720,000 ms, which is 12 minutes back.
                currentMillis = dragStartMillis - (long) ((event.getX() - downX) * millisPerPixel());
                invalidate();
                if (listener != null) {
                    listener.onCalendarChanged(currentCalendar());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a lift reports a selection.
                dragging = false;
                if (listener != null) {
                    listener.onCalendarSelected(currentCalendar());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without reporting a selection, and the cursor stays at
                // the dragged time.
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
