package com.taltalia.qvfun.publico.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qing.mvpart.mvp.BasePresenter;
import com.spcsmartiot.qvfun.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Base of the screens with a title bar: the layout holds a CommonTitleBar with id publico_titlebar,
 * bound to {@link #mTitlebar}; these calls fill its left button, centre text and right side.
 */
public abstract class TitlebarBaseActivity<P extends BasePresenter> extends BaseActivity<P> {
    protected CommonTitleBar mTitlebar;

    /** Centre text. */
    public void setTitleText(String title) {
        mTitlebar.getCenterTextView().setText(title);
    }

    /** Centre text and a left button with the given icon and click action. */
    public void setTitlebar(String title, int leftIconRes, View.OnClickListener onLeft) {
        setTitleText(title);
        ImageButton left = mTitlebar.getLeftImageButton();
        left.setImageResource(leftIconRes);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(onLeft);
    }

    /** Centre text, with or without the back arrow that closes the screen. */
    public void setTitlebar(String title, boolean showBack) {
        setTitleText(title);
        if (showBack) {
            initTitlebarBack();
        } else {
            hideLeftImageButton();
        }
    }

    /** Centre text and a left icon that closes the screen; -1 means no left button. */
    public void setTitlebar(String title, int leftIconRes) {
        if (leftIconRes == -1) {
            setTitleText(title);
            hideLeftImageButton();
        } else {
            setTitlebar(title, leftIconRes, v -> finish());
        }
    }

    /** The back arrow on the left closes the screen. */
    public void initTitlebarBack() {
        ImageButton left = mTitlebar.getLeftImageButton();
        left.setImageResource(R.drawable.publico_selector_btn_back);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(v -> finish());
    }

    public void hideLeftImageButton() {
        mTitlebar.getLeftImageButton().setVisibility(View.GONE);
    }

    public void setRightButton(int iconRes, View.OnClickListener listener) {
        ImageButton right = mTitlebar.getRightImageButton();
        right.setImageResource(iconRes);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }

    /** Swaps the right button's icon, keeping its click action. */
    public void setRightButtonImage(int iconRes) {
        mTitlebar.getRightImageButton().setImageResource(iconRes);
    }

    public void setRightText(String text, int color, View.OnClickListener listener) {
        updateRightText(text, color);
        TextView right = mTitlebar.getRightTextView();
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }

    public void updateRightText(String text, int color) {
        TextView right = mTitlebar.getRightTextView();
        right.setText(text);
        right.setTextColor(color);
    }

    /** Puts a custom view at the right end of the bar, in place of the right button and text. */
    public void setRightView(View view) {
        mTitlebar.getRightImageButton().setVisibility(View.GONE);
        mTitlebar.getRightTextView().setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        mTitlebar.addView(view, params);
    }

    public void setTitlebarVisible(boolean visible) {
        mTitlebar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
