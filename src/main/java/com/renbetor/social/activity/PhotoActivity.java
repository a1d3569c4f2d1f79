/*
 * Loads the image URL from the intent into a zoomable PhotoView. supportFullScreen answers true,
 * asking the base activity for a full-screen window, and the listener on the view ends the
 * activity.
 */
package com.renbetor.social.activity;

import android.view.View;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.helper.ImageLoader;

/**
 * One image full screen (extra image_url, String); a tap closes it.
 */
public class PhotoActivity extends BaseActivity {
    @BindView(R.id.content_pv)
    PhotoView mContentPv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_photo_layout);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        // A missing extra gives a null URL, which is passed to ImageLoader as is.
        String url = getIntent().getStringExtra("image_url");
        ImageLoader.loadImage(getApplicationContext(), url, mContentPv);
        mContentPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
