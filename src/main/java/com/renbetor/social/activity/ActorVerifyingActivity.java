package com.renbetor.social.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.helper.UserManager;

/**
 * Shown after the verification data was submitted: the review is under way. Extra type 1 is the
 * real-person verification ("真人认证"), any other value the host verification. The service QQ
 * saved at start is shown as the contact.
 */
public class ActorVerifyingActivity extends BaseActivity {
    @BindView(R.id.we_chat_tv)
    TextView mWeChatTv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actor_verifying_layout);
    }

    @Override
    protected void onContentAdded() {
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitle(R.string.screen_real_verify);
        } else {
            setTitle(R.string.apply_verify);
        }
        String qq = UserManager.getServiceQQ(getApplicationContext());
        if (TextUtils.isEmpty(qq)) {
            mWeChatTv.setText(R.string.no_service_qq);
        } else {
            mWeChatTv.setText(getString(R.string.service_qq_is) + qq);
        }
    }

    @OnClick(R.id.jump_now_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jump_now_tv:
                finish();
                break;
        }
    }
}
