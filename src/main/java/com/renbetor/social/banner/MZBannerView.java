/*
 * Fills the frame with a ViewPager; setPages installs a new PagerAdapter with one center-cropped
 * ImageView per URL, loaded through ImageLoader when the pager creates the page and removed from
 * the container when the pager destroys it.
 */
package com.renbetor.social.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renbetor.social.helper.ImageLoader;

import java.util.List;

/**
 * Banner of pages of T, built on a ViewPager (the profile's cover banner).
 */
public class MZBannerView<T> extends FrameLayout {

    private final ViewPager viewPager;

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** One page per image URL. */
    public void setPages(final List<String> urls) {
        // Each call replaces the whole adapter; the list is captured by reference and read on
        // every getCount and instantiateItem.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison matches a page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImage(getContext(), urls.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
