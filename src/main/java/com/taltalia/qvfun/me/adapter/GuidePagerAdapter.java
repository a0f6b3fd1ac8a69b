/*
 * Pages a ViewPager through a list of drawable IDs, building one full-size ImageView per page when
 * the pager asks for it. The view itself is the page key, which isViewFromObject checks by
 * identity. destroyItem removes that same view from the container.
 */
package com.taltalia.qvfun.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Pages of the help guide: one drawable per page. */
public class GuidePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Integer> imageResList;

    public GuidePagerAdapter(Context context, List<Integer> imageResList) {
        this.context = context;
        this.imageResList = imageResList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return imageResList == null ? 0 : imageResList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(imageResList.get(position));
        // The view must be in the container before it is returned, or the pager shows an empty
        // page.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
