package com.renbetor.social.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.renbetor.social.R;

/**
 * Shows the user's WeChat withdrawal entry (t_type 1), loads it on open and saves it from the
 * submit button: AlipayAccountActivity's screen with the WeChat account field.
 */
public class WeChatAccountActivity extends AlipayAccountActivity {
  @BindView(R.id.we_chat_account_et)
  EditText mWeChatAccountEt;

  @Override protected View getContentView() {
    return inflate(R.layout.activity_we_chat_account_layout);
  }

  @Override protected void onContentAdded() {
    mAlipayAccountEt = mWeChatAccountEt;
    super.onContentAdded();
    setTitle(R.string.wallet_we_chat_account);
  }

  @Override int accountType() {
    return 1;
  }

  @Override int accountHint() {
    return R.string.hint_we_chat;
  }
}
