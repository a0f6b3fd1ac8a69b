/*
 * Gives the pager one new full-screen ImageView per gallery item, filled from ImageLoader. A
 * bitmap the loader returns at once is shown immediately. One that arrives later through the
 * listener is shown only if its path matches the path stored in the view's tag. The view itself is
 * the page key, which isViewFromObject and destroyItem rely on.
 */
package com.taltalia.qvfun.me.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.taltalia.qvfun.me.bean.GalleryItem;
import com.taltalia.qvfun.publico.util.ImageLoader;

import java.util.List;

/** Full-screen pages of the album: each file's picture (a video shows its first frame). */
public class AlbumAdapter extends PagerAdapter {

    private final Context context;
    private final List<GalleryItem> items;

    public AlbumAdapter(Context context, List<GalleryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of an error.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(Color.BLACK);
        GalleryItem item = items.get(position);
        image.setTag(item.getPath());
        Bitmap cached = ImageLoader.getInstance(context.getApplicationContext()).loadBitmapWithListener(
                item.getType(), item.getPath(), null, false, new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, String path) {
                        // The tag check drops null bitmaps and any result for a path other than
                        // this page's.
                        if (bitmap != null && path != null && path.equals(image.getTag())) {
                            image.setImageBitmap(bitmap);
                        }
                    }
                });
        // When nothing is returned at once, the page stays black until the listener fires.
        if (cached != null) {
            image.setImageBitmap(cached);
        }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because instantiateItem returns the ImageView as the key.
        container.removeView((View) object);
    }
}
