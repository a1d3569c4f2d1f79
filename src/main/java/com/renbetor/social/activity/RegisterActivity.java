/*
 * Lets a user either create an account or set a new password using a phone number, an SMS code and
 * a password, and the int extra read at start chooses which. The SMS button hands off to
 * CodeLoginActivity.sendVerifyCode and keeps any countdown it returns so that onDestroy can cancel
 * it. The confirm button checks the three fields in order and posts them as one signed "param" to
 * a URL picked by the join type. On status 1 it opens PhoneLoginActivity with the phone and
 * password and then finishes.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Register (extra join_type 0) or reset the password (join_type 1): phone number, SMS code and
 * password; then the password login opens with them filled in.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Button that asks for the SMS code; it is handed to sendVerifyCode together with the phone
     * number.
     */
    TextView mSendVerifyTv;
    EditText mMobileEt;
    EditText mCodeEt;
    EditText mPassCodeEt;
    TextView tvTitle;
    ImageView confirm_tv;

    /**
     * 1 means password reset. Any other value, including the default 0 when the extra is absent,
     * means registration. It picks both the title and the request URL.
     */
    private int mJoinType;
    /**
     * Last non-null countdown returned by sendVerifyCode, kept only so that onDestroy can cancel
     * it.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_register_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mJoinType = getIntent().getIntExtra("join_type", 0);
        if (mJoinType == 1) {
            tvTitle.setText(R.string.find_password);
        } else {
            tvTitle.setText(R.string.register_title);
        }
    }

    public void onClick(View view) {
        // Read once before the switch, so the SMS request and the success callback use the same
        // trimmed number; the callback captures this value rather than re-reading the field.
        final String phone = mMobileEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_verify_tv:
                CountDownTimer timer = CodeLoginActivity.sendVerifyCode(this, phone, mSendVerifyTv);
                // A null return leaves any earlier timer in place, so the handle to a countdown
                // that is already running is not lost.
                if (timer != null) {
                    mCountDownTimer = timer;
                }
                break;
            case R.id.confirm_tv:
                // The checks run phone, code, password, then length. The first failure shows its
                // own toast and stops before any request is made.
                if (!checkPhone()) {
                    return;
                }
                String code = mCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.verify_code_number_null);
                    return;
                }
                final String password = mPassCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.please_input_password);
                    return;
                }
                // Length is counted after trimming: "12345" (5) is rejected, 6 to 16 characters
                // pass, and 17 is rejected.
                if (password.length() < 6 || password.length() > 16) {
                    ToastUtils.showToast(getApplicationContext(), R.string.length_wrong);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);
                map.put("smsCode", code);
                map.put("password", password);
                String url = mJoinType == 1 ? "https://app.backend.example/chat/app/updatePassword.html"
                        : "https://app.backend.example/chat/app/register.html";
                // The three fields are sent as a single signed "param" value rather than as
                // separate form fields.
                com.zhy.http.okhttp.OkHttpUtils.post().url(url).addParams("param", SignUtils.signRequestParams(map)).build().execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // Only status 1 counts as success. A null response, or a failure with an
                        // empty message, shows nothing.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(getApplicationContext(), mJoinType == 1 ? R.string.account_password_changed : R.string.account_register_success);
                            Intent intent = new Intent(getApplicationContext(), PhoneLoginActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("password", password);
                            startActivity(intent);
                            // Finishing removes this screen, so going back from the login screen
                            // does not return here.
                            finish();
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Reads the phone field again rather than reusing the value from onClick; both trim, so the
     * two agree.
     */
    private boolean checkPhone() {
        String phone = mMobileEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getApplicationContext(), R.string.phone_number_null);
            return false;
        }
        if (!PhoneUtil.isMobileNumber(phone)) {
            ToastUtils.showToast(getApplicationContext(), R.string.wrong_phone_number);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent; cancelling stops the countdown from running on after
        // the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
