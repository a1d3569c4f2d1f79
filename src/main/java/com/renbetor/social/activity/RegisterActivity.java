package com.renbetor.social.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.util.PhoneUtil;
import com.renbetor.social.util.ToastUtils;

/**
 * Register (extra join_type 0) or reset the password (join_type 1): phone number, SMS code and
 * password. The SMS, register and reset requests have no endpoint in this app yet, so the form
 * only checks what was typed.
 */
public class RegisterActivity extends BaseActivity {

    TextView mSendVerifyTv;
    EditText mMobileEt;
    EditText mCodeEt;
    EditText mPassCodeEt;
    TextView tvTitle;
    ImageView confirm_tv;

    private int mJoinType;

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
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_verify_tv:
                checkPhone();
                break;
            case R.id.confirm_tv:
                if (!checkPhone()) {
                    return;
                }
                if (TextUtils.isEmpty(mCodeEt.getText().toString().trim())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.verify_code_number_null);
                    return;
                }
                String password = mPassCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.please_input_password);
                    return;
                }
                if (password.length() < 6 || password.length() > 16) {
                    ToastUtils.showToast(getApplicationContext(), R.string.length_wrong);
                }
                break;
            default:
                break;
        }
    }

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
}
