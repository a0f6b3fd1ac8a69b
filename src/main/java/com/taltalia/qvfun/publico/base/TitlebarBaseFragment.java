package com.taltalia.qvfun.publico.base;

import android.view.View;
import android.widget.ImageButton;

import com.qing.mvpart.mvp.BasePresenter;
import com.spcsmartiot.qvfun.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * Base of the tab fragments with a title bar: the layout holds a CommonTitleBar with id
 * publico_titlebar, bound to {@link #mTitlebar}.
 */
public abstract class TitlebarBaseFragment<P extends BasePresenter> extends BaseFragment<P> {
    protected CommonTitleBar mTitlebar;

    /** Centre text, with or without the back arrow that closes the host screen. */
    public void setTitlebar(String title, boolean showBack) {
        mTitlebar.getCenterTextView().setText(title);
        ImageButton left = mTitlebar.getLeftImageButton();
        if (showBack) {
            left.setImageResource(R.drawable.publico_selector_btn_back);
            left.setVisibility(View.VISIBLE);
            left.setOnClickListener(v -> getActivity().finish());
        } else {
            left.setVisibility(View.GONE);
        }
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
}
