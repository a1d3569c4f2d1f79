package com.renbetor.social.activity;

import android.view.View;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;

/**
 * 速配 for users who are not trial users (getUserRole() != 1): where speed-dating videos and
 * pictures are published and viewed. Nothing in this app names their data yet, so the screen shows
 * only its hint.
 */
public class UserViewQuickActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_user_view_quick_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.quick_chat);
    }
}
