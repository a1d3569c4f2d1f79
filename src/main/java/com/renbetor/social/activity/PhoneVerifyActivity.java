/*
 * Binds a phone number after SMS verification. onClick reads the trimmed number once for both
 * buttons. get_tv hands sending and the countdown on the send button to
 * CodeLoginActivity.sendVerifyCode. finish_tv checks the number and code locally before posting
 * them, signed, to bindPhone.html. On status 1 the activity returns the number to its caller and
 * closes.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.PhoneUtil;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号 (from ModifyUserInfoActivity, extra "phone"): the SMS code sent to the new number binds
 * it on the server; the number goes back as "phone_modify".
 */
public class PhoneVerifyActivity extends BaseActivity {
    TextView mSendVerifyTv;
    EditText mMobileEt;
    EditText mCodeEt;
    /**
     * Countdown from the last code request that started one; kept so onDestroy can cancel it.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_phone_verify_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.account_bind_phone);
        // Prefills the caller's number; with no extra, the field is set to null text and shows
        // empty.
        mMobileEt.setText(getIntent().getStringExtra("phone"));
    }

    public void onClick(View view) {
        final String phone = mMobileEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.get_tv:
                CountDownTimer timer = CodeLoginActivity.sendVerifyCode(this, phone, mSendVerifyTv);
                // A null timer keeps the one stored earlier, so a running countdown is still
                // cancelled on destroy.
                if (timer != null) {
                    mCountDownTimer = timer;
                }
                break;
            case R.id.finish_tv:
                // The number is checked again here because the field may have been edited after
                // the code was sent.
                if (!PhoneUtil.isMobileNumber(phone)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.wrong_phone_number);
                    return;
                }
                String code = mCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.verify_code_number_null);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("userId", getUserIdString());
                map.put("phone", phone);
                map.put("smsCode", code);
                com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.backend.example/chat/app/bindPhone.html").addParams("param", SignUtils.signRequestParams(map)).build().execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            setResult(RESULT_OK, new Intent().putExtra("phone_modify", phone));
                            finish();
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise update mSendVerifyTv after the screen is
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
