/*
 * Draws a horizontal step slider for motion-detection sensitivity: a track at two thirds of the
 * view height, one spot and one label per step, and a thumb bitmap on the selected step. The
 * selection is held in level as a zero-based index. A finger lift computes a new level from its x
 * and reports it one-based to the LevelListener, passing this view as the presenter's
 * DoneCallback; the view redraws only when onDone comes back. setLabels must run before the first
 * measure, because onMeasure divides by the label count.
 */
package com.taltalia.qvfun.publico.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.taltalia.qvfun.deviceManage.presenter.MotionDetectionPresenter;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;

public class MotionDetectionSensitivitySeekbar extends View implements MotionDetectionPresenter.DoneCallback {

    private final String tag = "MotionDetectionSensitivitySeekbar";

    /**
     * All sizes are in pixels. The three-argument constructor recomputes thumbRadius and
     * labelOffset from the thumb bitmap and resets level to 0; onMeasure sets stepWidth and
     * halfStep.
     */
    private int width, height, stepWidth, thumbRadius = 38, labelOffset = 60, textSize, lineWidth, labelWidth, halfStep = 100, reservedD = 0, reservedE = 0, touchX = 0, touchY = 0, reservedH = 0, reservedI = 0, level = 2;
    private ArrayList<String> labels;
    private float scale = 0;
    private int colors[] = new int[]{0xffdf5600, 0x33000000};
    private Paint linePaint, textPaint, bitmapPaint;
    private Canvas canvas;
    private Bitmap thumbBitmap, spotBitmap, spotOnBitmap, bitmapBuffer;
    private LevelListener levelListener; //监听回调

    public MotionDetectionSensitivitySeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.level = 0;
        // Offscreen 900 by 900 ARGB bitmap bound to the canvas field; onDraw copies it to the
        // screen beneath the track.
        this.bitmapBuffer = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas();
        this.canvas.setBitmap(this.bitmapBuffer);

        this.thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.set_button_0);
        this.spotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spot);
        this.spotOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spot_on);
        this.thumbRadius = this.thumbBitmap.getHeight() / 2;
        this.labelOffset = this.thumbRadius + 22;
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics());
        this.lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, getResources().getDisplayMetrics());
        this.linePaint = new Paint(Paint.DITHER_FLAG);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStrokeWidth(3.0F);
        this.textPaint = new Paint(Paint.DITHER_FLAG);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize((float) this.textSize);
        this.textPaint.setColor(0xffb5b5b4);
        this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
        this.bitmapPaint.setAntiAlias(true);
    }

    public MotionDetectionSensitivitySeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Calls only super, so bitmaps, paints and labels stay null; measuring or drawing needs the
     * setup done by the other two constructors.
     */
    public MotionDetectionSensitivitySeekbar(Context context) {
        super(context);
    }

    /**
     * A non-null list is kept as it is, not copied, and labelWidth is measured from its last entry
     * with a default Paint rather than textPaint. Null installs three built-in labels and leaves
     * labelWidth unchanged, which is 0 if it was never set.
     */
    public void setLabels(ArrayList<String> labels) {
        if (null != labels) {
            this.labels = labels;
            this.labelWidth = (int) (new Paint()).measureText(this.labels.get(this.labels.size() - 1));
        } else {
            String labelsBuffer[] = new String[]{"低", "中", "高"};
            this.labels = new ArrayList<>();

            for (int i = 0; i < labelsBuffer.length; ++i) {
                this.labels.add(labelsBuffer[i]);
            }
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The integer divisions run before max, so a 720 by 1280 spec gives 0 and only specs at
        // least 1080 wide or 1920 tall give 1 or more.
        this.scale = (float) Math.max(this.width / 1080, heightSize / 1920);
        this.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62f, getResources().getDisplayMetrics());
        this.setMeasuredDimension(this.width, this.height);
        this.width -= this.thumbRadius / 2;
        // Splits what remains after all spots and half a thumb into size - 1 gaps, so at least two
        // labels are needed. Example: width 1000 with thumbRadius 38 becomes 981, and with 3
        // labels, spot 20 and thumb 76 this gives (981 - 60 - 38) / 2 = 441.
        this.stepWidth = (this.width - this.labels.size() * this.spotBitmap.getWidth() - this.thumbBitmap.getWidth() / 2) / (this.labels.size() - 1);
        this.halfStep = this.stepWidth / 2;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.linePaint.setColor(0xffffffff);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setAlpha(0);
        canvas.drawRect(0.0F, 0.0F, (float) this.getMeasuredWidth(), (float) this.getMeasuredHeight(), this.linePaint);
        canvas.drawBitmap(this.bitmapBuffer, 0.0F, 0.0F, (Paint) null);
        this.linePaint.setAlpha(255);
        this.linePaint.setColor(this.colors[1]);
        canvas.drawLine((float) this.thumbRadius, (float) (this.height * 2 / 3), (float) (this.width - this.thumbRadius - this.spotOnBitmap.getWidth() / 2), (float) (this.height * 2 / 3), this.linePaint);

        // Spot i sits at thumb/2 + i * (stepWidth + spotWidth), so with the sizes above spot 1
        // lands at 38 + 441 + 20 = 499. Steps below level get a colors[0] segment to the next spot
        // plus a lit spot; the others get a plain spot, and the last spot is pinned to the right
        // end of the track.
        for (int i = 0; i < this.labels.size(); ++i) {
            if (i < this.level) {
                this.linePaint.setColor(this.colors[0]);
                canvas.drawLine((float) (this.thumbBitmap.getWidth() / 2 + this.stepWidth * i + (i + 1) * this.spotOnBitmap.getWidth()), (float) (this.height * 2 / 3), (float) (this.thumbBitmap.getWidth() / 2 + this.stepWidth * i + (i + 1) * this.spotOnBitmap.getWidth() + this.stepWidth), (float) (this.height * 2 / 3), this.linePaint);
                canvas.drawBitmap(this.spotOnBitmap, (float) (this.thumbBitmap.getWidth() / 2 + this.stepWidth * i + this.spotOnBitmap.getWidth() * i), (float) (this.height * 2 / 3 - this.spotOnBitmap.getHeight() / 2), this.linePaint);
            } else {
                this.linePaint.setAlpha(255);
                if (i == this.labels.size() - 1) {
                    canvas.drawBitmap(this.spotBitmap, (float) (this.width - this.thumbRadius - this.spotOnBitmap.getWidth() / 2), (float) (this.height * 2 / 3 - this.spotBitmap.getHeight() / 2), this.linePaint);
                } else {
                    canvas.drawBitmap(this.spotBitmap, (float) (this.thumbBitmap.getWidth() / 2 + this.stepWidth * i + this.spotOnBitmap.getWidth() * i), (float) (this.height * 2 / 3 - this.spotBitmap.getHeight() / 2), this.linePaint);
                }
            }

            if (i == this.labels.size() - 1) {
                canvas.drawText(this.labels.get(i), (float) (this.width - this.thumbRadius - this.spotOnBitmap.getWidth() / 2 - this.labelWidth * 2), (float) (this.height * 2 / 3 - this.labelOffset), this.textPaint);
            } else {
                canvas.drawText(this.labels.get(i), (float) (this.thumbBitmap.getWidth() / 2 + this.stepWidth * i + this.spotOnBitmap.getWidth() * i), (float) (this.height * 2 / 3 - this.labelOffset), this.textPaint);
            }
        }

        // The last level pins the thumb to the right edge; any other level places it at its spot,
        // shifted back by a quarter of the thumb width.
        if (this.level == this.labels.size() - 1) {
            canvas.drawBitmap(this.thumbBitmap, (float) (this.width - this.spotOnBitmap.getWidth() - this.thumbRadius / 2 - this.thumbBitmap.getWidth() / 2), (float) (this.height * 2 / 3 - this.thumbRadius), this.bitmapPaint);
        } else {
            canvas.drawBitmap(this.thumbBitmap, (float) (this.thumbBitmap.getWidth() / 2 + this.stepWidth * this.level + this.level * this.spotOnBitmap.getWidth() - this.thumbBitmap.getWidth() / 4), (float) (this.height * 2 / 3 - this.thumbRadius), this.bitmapPaint);
        }

    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view keeps receiving the gesture through ACTION_UP,
        // and only the lift is acted on. level changes below without invalidate.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.thumbBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.set_button_0);
                this.touchX = (int) event.getX();
                this.touchY = (int) event.getY();
                this.updateLevelFromX(this.touchX, this.touchY);
                // Reports level + 1, so listeners see 1 to size while level and setProgress use 0
                // to size - 1; the listener must be set before the first touch.
                this.levelListener.onLevelSelected(this.level + 1, this);
                break;
            default:
                break;
        }
        return true;
    }

    private void updateLevelFromX(int x, int y) {
        if (x <= this.width - this.thumbRadius / 2) {
            // Adding a third of a step before dividing moves to the next step once x passes two
            // thirds of the gap: with stepWidth 441, x 290 gives 0 and x 300 gives 1. Any x beyond
            // width - thumbRadius/2 selects the last step.
            this.level = (x + this.stepWidth / 3) / this.stepWidth;
        } else {
            this.level = this.labels.size() - 1;
        }
    }

    private void updateLevelAndRedraw(int x, int y) {
        this.updateLevelFromX(x, y);
        this.invalidate();
    }

    public void setResponseOnTouch(LevelListener listener) {
        this.levelListener = listener;
    }

    /**
     * Takes a zero-based index without a range check and redraws at once, without calling the
     * listener.
     */
    public void setProgress(int position) {
        this.level = position;
        this.invalidate();
    }

    @Override
    public void onDone() {
        // Recomputes level from the last lift position and redraws, completing the update that
        // onTouchEvent left pending.
        this.updateLevelAndRedraw(this.touchX, this.touchY);
    }

    public interface LevelListener {
        void onLevelSelected(int level, MotionDetectionPresenter.DoneCallback callback);
    }

}
