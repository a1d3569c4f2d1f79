/*
 * Settings screen whose rows either open another screen or act directly. The cache row clears the
 * app cache and shows the new size, the agreement row opens a web view on a bundled page, and the
 * logout button hands off to LoginGuard. The activity itself is the click listener for every row,
 * registered by id in onContentAdded. It shows the cache size once on start and again after
 * clearing.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.helper.LoginGuard;
import com.renbetor.social.util.CacheUtils;
import com.renbetor.social.util.ToastUtils;

/**
 * 系统设置: cache size and clearing, the user agreement, the CPS application, the phone guides, feedback, help, and logout.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Looked up in onContentAdded; showCacheSize writes the formatted size here.
     */
    private TextView mCacheTv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_setting_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.system_set);
        mCacheTv = findViewById(R.id.cache_tv);
        // All seven ids share this activity as their listener, and onClick tells them apart by id.
        findViewById(R.id.clear_cache_rl).setOnClickListener(this);
        findViewById(R.id.agree_rl).setOnClickListener(this);
        findViewById(R.id.cps_rl).setOnClickListener(this);
        findViewById(R.id.phone_navi_rl).setOnClickListener(this);
        findViewById(R.id.opinion_rl).setOnClickListener(this);
        findViewById(R.id.help_rl).setOnClickListener(this);
        findViewById(R.id.logout_tv).setOnClickListener(this);
        showCacheSize();
    }

    /**
     * Any exception from measuring the cache is printed and the text is left as it was, so the
     * screen still opens.
     */
    private void showCacheSize() {
        try {
            mCacheTv.setText(CacheUtils.getCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache_rl:
                CacheUtils.clearCache(getApplicationContext());
                ToastUtils.showToast(getApplicationContext(), R.string.clear_cache_success);
                // The size is read again right after clearing so that the row is refreshed.
                showCacheSize();
                break;
            case R.id.agree_rl:
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                // The web view gets its title and a file URL pointing into the app's assets.
                intent.putExtra("title", getResources().getString(R.string.agree_detail));
                intent.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent);
                break;
            case R.id.cps_rl:
                startActivity(new Intent(getApplicationContext(), CPSIntroduceActivity.class));
                break;
            case R.id.phone_navi_rl:
                startActivity(new Intent(getApplicationContext(), PhoneNaviActivity.class));
                break;
            case R.id.opinion_rl:
                startActivity(new Intent(getApplicationContext(), OpinionActivity.class));
                break;
            case R.id.help_rl:
                startActivity(new Intent(getApplicationContext(), HelpCenterActivity.class));
                break;
            case R.id.logout_tv:
                // Same steps as a forced logout: clear the user, stop the services, back to login.
                LoginGuard.handleLoginInvalid(this);
                break;
            default:
                break;
        }
    }
}
