/*
 * Pages through a post's images, one PhotoView per page, built by the inner PhotoPagerAdapter from
 * mFiles. A row of dots below has its opacity follow the page. onContentAdded fills mFiles from
 * the intent before adding the dots and the adapter, since both size themselves by it. Tapping any
 * page closes the screen.
 */
package com.renbetor.social.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.ActiveFileBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a post, one a page (extra image_url, a List of ActiveFileBean), starting at extra
 * click_position, with one dot a page below.
 */
public class PhotoViewActivity extends BaseActivity {
    @BindView(R.id.content_vp)
    ViewPager mContentVp;
    @BindView(R.id.indicator_ll)
    LinearLayout mIndicatorLl;

    /**
     * Starts empty, so a missing extra gives zero pages and no dots instead of a null list.
     */
    private List<ActiveFileBean> mFiles = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_photo_view_layout);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onContentAdded() {
        // The extra is cast unchecked; a list whose items are not ActiveFileBean would fail only
        // when a page reads t_file_url.
        List<ActiveFileBean> files = (List<ActiveFileBean>) getIntent().getSerializableExtra("image_url");
        if (files != null) {
            mFiles = files;
        }
        int position = getIntent().getIntExtra("click_position", 0);

        // Each dot is a 7dp white square with 4dp of margin on both sides.
        int size = DensityUtil.dp2px(this, 7);
        int margin = DensityUtil.dp2px(this, 4);
        for (int i = 0; i < mFiles.size(); i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.color.white);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            mIndicatorLl.addView(dot, params);
        }
        // The dots show only for two or more images.
        mIndicatorLl.setVisibility(mFiles.size() > 1 ? View.VISIBLE : View.GONE);

        mContentVp.setAdapter(new PhotoPagerAdapter());
        mContentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // showIndicator is also called directly because setCurrentItem gives no onPageSelected
        // when the page does not change, as when starting at 0.
        mContentVp.setCurrentItem(position);
        showIndicator(position);
    }

    /**
     * The current page's dot gets full opacity and the others 0.4; with 3 images and position 2,
     * the alphas are 0.4, 0.4, 1.
     */
    private void showIndicator(int position) {
        for (int i = 0; i < mIndicatorLl.getChildCount(); i++) {
            mIndicatorLl.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the PhotoView itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(PhotoViewActivity.this);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.loadImage(getApplicationContext(), mFiles.get(position).t_file_url, photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager drops are removed, so only the ones it keeps stay in the container.
            container.removeView((View) object);
        }
    }
}
