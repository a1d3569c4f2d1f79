/*
 * Runs the SMS-code login form on top of PhoneLoginActivity. Both send controls call the static
 * sendVerifyCode, which checks the phone, posts a signed request and returns a started 60-second
 * timer that keeps the send button disabled while it shows the seconds left. The login button goes
 * to the inherited requestSmsLogin. The register link opens RegisterActivity, and any other click
 * falls through to the parent's handler.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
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
 * 验证码登录: PhoneLoginActivity's SMS login (requestSmsLogin) on its own form, with the send-code
 * button and its countdown, the agreement and the register link.
 */
public class CodeLoginActivity extends PhoneLoginActivity {
    TextView mSendVerifyTv;
    TextView mVerifySmallTv;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_code_login_layout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_verify_tv:
            case R.id.verify_small_tv:
                // While a countdown runs the button is disabled, so this check stops a second
                // request and a second timer from starting.
                if (!mSendVerifyTv.isEnabled()) {
                    break;
                }
                CountDownTimer timer = sendVerifyCode(this, mMobileEt.getText().toString().trim(), mSendVerifyTv);
                // A null timer means the phone failed validation, and the earlier value of the
                // inherited mCountDownTimer is then left as it was.
                if (timer != null) {
                    mCountDownTimer = timer;
                }
                break;
            case R.id.login_tv:
                requestSmsLogin();
                break;
            case R.id.register_tv:
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Asks the server to send an SMS code to the phone and counts 60 s down on the send button;
     * null when the phone is wrong.
     */
    static CountDownTimer sendVerifyCode(final BaseActivity activity, String phone, final TextView sendTv) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(activity.getApplicationContext(), R.string.phone_number_null);
            return null;
        }
        if (!PhoneUtil.isMobileNumber(phone)) {
            ToastUtils.showToast(activity.getApplicationContext(), R.string.wrong_phone_number);
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The phone goes out only inside the signed "param" value. The reply only picks a toast:
        // the sent message on status 1, otherwise the server's own message if it has one.
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.backend.example/chat/app/sendSmsCode.html").addParams("param", SignUtils.signRequestParams(map)).build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    ToastUtils.showToast(activity.getApplicationContext(), R.string.account_code_sent);
                } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                    ToastUtils.showToast(activity.getApplicationContext(), response.m_strMessage);
                }
            }
        });
        // The button is disabled and the timer started as soon as the request is queued, without
        // waiting for the reply, so the button stays locked for the full 60 seconds whatever the
        // server answers.
        sendTv.setEnabled(false);
        return new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds left; for example, 45,300 ms shows as 45.
                sendTv.setText(activity.getString(R.string.account_resend_in, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enabling here is what lets the enabled check in onClick pass again.
                sendTv.setEnabled(true);
                sendTv.setText(R.string.send_verify_code);
            }
        }.start();
    }
}
