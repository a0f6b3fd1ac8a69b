/*
 * Draws a 27-entry letter index (A to Z, then "#") spread evenly down the view's height, and turns
 * touches into letter picks. onTouchEvent maps the touch's y to a slot, stores it in selectedIndex
 * and redraws. onDraw reads selectedIndex to colour that letter and to enlarge it and its
 * neighbours within scaleItemCount. Lifting or cancelling resets selectedIndex to -1, which onDraw
 * treats as nothing selected and nothing enlarged.
 */
package com.taltalia.qvfun.publico.widget.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index of the letters A-Z and "#". Touching or sliding over a letter reports it; the
 * letter under the finger and scaleItemCount letters on each side of it are drawn larger.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SideBarSelectListener listener;
    private int scaleItemCount = 0;
    private int selectedIndex = -1;
    private final float textSize;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size is 12 scaled pixels, so the letters follow the user's font-size setting as well
        // as the screen density.
        textSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setScaleItemCount(int scaleItemCount) {
        this.scaleItemCount = scaleItemCount;
        invalidate();
    }

    public void setOnStrSelectCallBack(SideBarSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Example: with selectedIndex 5 and scaleItemCount 2, indices 3 through 7 are drawn at
            // 1.5 times the size; with the default of 0, only the selected letter grows.
            boolean scaled = selectedIndex >= 0 && Math.abs(i - selectedIndex) <= scaleItemCount;
            paint.setTextSize(scaled ? textSize * 1.5f : textSize);
            paint.setColor(i == selectedIndex ? Color.rgb(0x33, 0x99, 0xff) : Color.GRAY);
            // Ascent is negative, so subtracting half of descent plus ascent puts the middle of
            // the glyphs, not their baseline, at the centre of the slot.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: height 540 and y 100 give 100 / 540 * 27 = 5, which is "F". The clamp
                // keeps a finger that slides above or below the view on "A" or "#".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // The listener is told only when the letter changes, so sliding within one slot
                // reports once.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onSelect(index, LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                return true;
            default:
                // Every action is consumed, so the view keeps receiving the rest of the gesture.
                return true;
        }
    }
}
