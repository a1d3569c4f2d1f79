/*
 * Entry screen that decides where a user goes. A saved user with a positive id is restored and
 * sent on, while anyone else sees three buttons: password login, SMS-code login and registration.
 * If the screen was opened after a forced logout, it also shows the reason text passed in the
 * intent.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.helper.UserManager;

/**
 * 登录入口(启动页): 已登录的用户直接进入主页, 否则选择登录方式
 */
public class ScrollLoginActivity extends BaseActivity {
    @BindView(R.id.close_des_tv)
    TextView mCloseDesTv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_scroll_login_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ChatUserInfo userInfo = UserManager.getChatUserInfo(getApplicationContext());
        // A positive t_id marks a saved login; the user info is stored in AppManager before any
        // next screen starts.
        if (userInfo.t_id > 0) {
            AppManager.getInstance().setChatUserInfo(userInfo);
            // -1 means no gender has been chosen yet, so the gender screen opens and no connection
            // is started. Otherwise the connection starts and the main screen opens.
            if (userInfo.t_sex == -1) {
                startActivity(new Intent(getApplicationContext(), ChooseGenderActivity.class));
            } else {
                PhoneLoginActivity.startConnection(this);
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
            // Finishing keeps this screen out of the back stack once the user has been routed.
            finish();
            return;
        }
        // 被强制下线(MyReceiver.forceLogout)时显示原因
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("been_close", false)) {
            String des = intent.getStringExtra("been_close_des");
            // A missing or empty description falls back to the default string.
            mCloseDesTv.setText(TextUtils.isEmpty(des) ? getString(R.string.start_been_close) : des);
            mCloseDesTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each button opens a screen without finishing this one, so going back returns here.
     */
    @OnClick({R.id.phone_login_tv, R.id.code_login_tv, R.id.register_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_login_tv:
                startActivity(new Intent(getApplicationContext(), PhoneLoginActivity.class));
                break;
            case R.id.code_login_tv:
                startActivity(new Intent(getApplicationContext(), CodeLoginActivity.class));
                break;
            case R.id.register_tv:
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
        }
    }
}
