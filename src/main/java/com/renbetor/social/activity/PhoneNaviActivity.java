/*
 * Menu screen with five buttons. Each click is routed by view id to its own activity, started from
 * the application context, and any other id falls to the empty default.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;

public class PhoneNaviActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_phone_navi_layout);
    }

    @Override
    protected void onContentAdded() {
        // Only sets the title; the click wiring comes from the generated binding.
        setTitle(R.string.phone_navi);
    }

    /**
     * All five ids must exist in activity_phone_navi_layout, because the binding looks up each one
     * as a required view and fails otherwise.
     */
    @OnClick({R.id.phone_huawei, R.id.phone_meizu, R.id.phone_oppo, R.id.phone_vivo
            , R.id.phone_xiaomi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_huawei:
                startActivity(new Intent(getApplicationContext(), PhoneHuaweiActivity.class));
                break;
            case R.id.phone_meizu:
                startActivity(new Intent(getApplicationContext(), PhoneMeizuActivity.class));
                break;
            case R.id.phone_oppo:
                startActivity(new Intent(getApplicationContext(), PhoneOppoActivity.class));
                break;
            case R.id.phone_vivo:
                startActivity(new Intent(getApplicationContext(), PhoneVivoActivity.class));
                break;
            case R.id.phone_xiaomi:
                startActivity(new Intent(getApplicationContext(), PhoneXiaomiActivity.class));
                break;
            default:
        }
    }
}
