package com.renbetor.social.activity;

import android.view.View;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;

/**
 * Huawei phones: how to keep the app running and its notifications allowed.
 */
public class PhoneHuaweiActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_phone_guide_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.huawei);
        ((TextView) findViewById(R.id.guide_tv)).setText(R.string.phone_guide_huawei);
    }
}
