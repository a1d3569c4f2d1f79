/*
 * Shows the CPS introduction under the cps_title header; the apply control opens ApplyCPSActivity
 * and finishes this screen, so going back from the form does not return here.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.view.View;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;

/**
 * CPS推广介绍: what a CPS channel is; apply_tv opens the application.
 */
public class CPSIntroduceActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_cps_introduce_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.cps_title);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.apply_tv) {
            startActivity(new Intent(this, ApplyCPSActivity.class));
            finish();
        }
    }
}
