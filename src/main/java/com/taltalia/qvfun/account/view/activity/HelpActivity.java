/*
 * Shows help as an eight-page image pager with eight dot indicators under it. onCreate binds the
 * views and gives the adapter the eight guide drawables in order. It collects the dots in the same
 * order and, on each page selection, calls updateDots to mark the dot whose index equals the page.
 * The back icon closes the screen.
 */
package com.taltalia.qvfun.account.view.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltalia.qvfun.me.adapter.GuidePagerAdapter;
import com.taltalia.qvfun.publico.widget.MultiTouchViewPager;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.viewPager)
    MultiTouchViewPager viewPager;

    @BindView(R.id.iv_dot_1)
    ImageView ivDot1;
    @BindView(R.id.iv_dot_2)
    ImageView ivDot2;
    @BindView(R.id.iv_dot_3)
    ImageView ivDot3;
    @BindView(R.id.iv_dot_4)
    ImageView ivDot4;
    @BindView(R.id.iv_dot_5)
    ImageView ivDot5;
    @BindView(R.id.iv_dot_6)
    ImageView ivDot6;
    @BindView(R.id.iv_dot_7)
    ImageView ivDot7;
    @BindView(R.id.iv_dot_8)
    ImageView ivDot8;

    /**
     * Dot i stands for page i of the adapter, so the order the dots are added must follow the
     * drawable order.
     */
    private List<ImageView> dotViews = new ArrayList<>();
    private GuidePagerAdapter guideAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Must run before the pager or any dot is used; until then the bound fields are null.
        ButterKnife.bind(this);

        List<Integer> imageResList = new ArrayList<>();
        imageResList.add(R.drawable.guide_1);
        imageResList.add(R.drawable.guide_2);
        imageResList.add(R.drawable.guide_3);
        imageResList.add(R.drawable.guide_4);
        imageResList.add(R.drawable.guide_5);
        imageResList.add(R.drawable.guide_6);
        imageResList.add(R.drawable.guide_7);
        imageResList.add(R.drawable.guide_8);
        guideAdapter = new GuidePagerAdapter(this, imageResList);
        viewPager.setAdapter(guideAdapter);

        // Same order as the drawables above, so updateDots(3) marks the dot for guide_4.
        dotViews.add(ivDot1);
        dotViews.add(ivDot2);
        dotViews.add(ivDot3);
        dotViews.add(ivDot4);
        dotViews.add(ivDot5);
        dotViews.add(ivDot6);
        dotViews.add(ivDot7);
        dotViews.add(ivDot8);

        // updateDots is not called for the starting page, so until the first page change the dots
        // keep the backgrounds set in the layout.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Gives every dot a background: the selected shape where the index equals selectedIndex, the
     * unselected shape everywhere else. For selectedIndex 2, the third dot is selected and the
     * other seven are not. An index outside 0 to 7 leaves all eight unselected.
     */
    public void updateDots(int selectedIndex) {
        for (int i = 0; i < dotViews.size(); i++) {
            ImageView imageView = dotViews.get(i);
            if (i == selectedIndex) {
                imageView.setBackgroundResource(R.drawable.shape_dot_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_dot_unselected);
            }
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }
}
