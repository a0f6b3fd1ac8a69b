/* Stand-in for the vendor player's video view (com.taltalia.qvplayer.view.MyGLSurfaceView): a plain View that draws
   the last frame the player gave it (scaled to fit) and reports taps and double taps. */
package com.taltalia.qvplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MyGLSurfaceView extends View {
    public interface OnSurfaceTouchEvent {
        void onDown();

        void onDoubleTap();
    }

    private int showMode;
    private boolean touchAble = true;
    private boolean zoomEnabled;
    private OnSurfaceTouchEvent touchEvent;
    private volatile Bitmap frame;
    private final Rect dst = new Rect();
    private final GestureDetector gestures;

    public MyGLSurfaceView(Context context) {
        this(context, null);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (touchEvent != null) touchEvent.onDown();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (touchEvent != null) touchEvent.onDoubleTap();
                return true;
            }
        });
    }

    public int getShowMode() {
        return showMode;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
        invalidate();
    }

    /** Fills the parent. */
    public void setParentParams() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(lp);
        }
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setOnSurfaceTouchEvent(OnSurfaceTouchEvent touchEvent) {
        this.touchEvent = touchEvent;
    }

    /** The player hands over a new frame (any thread); null clears the view. */
    public void setFrame(Bitmap frame) {
        this.frame = frame;
        postInvalidate();
    }

    public Bitmap getFrame() {
        return frame;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchAble && gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        Bitmap f = frame;
        if (f == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min(getWidth() / (float) f.getWidth(), getHeight() / (float) f.getHeight());
        int w = (int) (f.getWidth() * scale), h = (int) (f.getHeight() * scale);
        dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        canvas.drawBitmap(f, null, dst, null);
    }
}
