package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A password field. Its text is masked; an eye drawn at its right end shows or hides the text
 * when tapped.
 */
public class PasswordEditText extends EditText {
    private final Paint eyePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int eyeSize;
    private boolean visible;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        eyeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        eyePaint.setStyle(Paint.Style.STROKE);
        eyePaint.setStrokeWidth(eyeSize / 12f);
        eyePaint.setColor(Color.GRAY);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + eyeSize, getPaddingBottom());
        applyVisibility();
    }

    private void setPasswordVisible(boolean visible) {
        this.visible = visible;
        applyVisibility();
    }

    private void applyVisibility() {
        int selection = getSelectionEnd();
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (selection >= 0 && selection <= length()) {
            setSelection(selection);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight()) {
            setPasswordVisible(!visible);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float right = getScrollX() + getWidth() - (getPaddingRight() - eyeSize) - eyeSize * 0.1f;
        float cx = right - eyeSize / 2f;
        float cy = getScrollY() + getHeight() / 2f;
        RectF outline = new RectF(right - eyeSize, cy - eyeSize / 4f, right, cy + eyeSize / 4f);
        canvas.drawOval(outline, eyePaint);
        canvas.drawCircle(cx, cy, eyeSize / 8f, eyePaint);
        if (!visible) {
            canvas.drawLine(right - eyeSize, cy + eyeSize / 3f, right, cy - eyeSize / 3f, eyePaint);
        }
    }
}
