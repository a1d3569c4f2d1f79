/*
 * Shows a guild application form with a name field and a contact field, enables the submit view
 * only when both look filled, then validates and posts them. Two text watchers update two flags,
 * and each calls setTvEnable, which sets the submit view's enabled state from those flags. A click
 * goes to onClick and then applyCompany, which trims and checks the inputs again before uploadInfo
 * sends a signed request. The server's status then chooses between a success toast followed by
 * finishing and an error toast.
 */
package com.renbetor.social.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.PhoneUtil;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApplyCompanyActivity extends BaseActivity {

    @BindView(R.id.apply_name_et)
    EditText mApplyNameEt;
    @BindView(R.id.contact_et)
    EditText mContactEt;
    @BindView(R.id.share_now_tv)
    TextView tvSubmit;

    /**
     * isHasPhone is set by the name field's watcher and isHasName by the contact field's watcher;
     * setTvEnable needs both to be true.
     */
    private boolean isHasPhone = false;
    private boolean isHasName = false;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_company_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.guild_apply);
        // Starts disabled because both flags start false and no watcher has fired yet.
        tvSubmit.setEnabled(false);

        mContactEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw, untrimmed characters: 11 gives true, while 10 or 12 give false, and
                // spaces count too, which is why applyCompany checks the trimmed text again.
                if (s.toString().length() == 11) {
                    isHasName = true;
                } else {
                    isHasName = false;
                }
                setTvEnable();
            }
        });

        mApplyNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text sets the flag, even text made only of spaces.
                if (!TextUtils.isEmpty(s.toString())) {
                    isHasPhone = true;
                } else {
                    isHasPhone = false;
                }
                setTvEnable();
            }
        });
    }

    public void setTvEnable() {
        if (isHasPhone && isHasName) {
            tvSubmit.setEnabled(true);
        } else {
            tvSubmit.setEnabled(false);
        }
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // Only share_now_tv is handled, because the binding class attaches this method to that
            // view alone.
            case R.id.share_now_tv:
                applyCompany();
                break;
        }
    }

    private void applyCompany() {
        // These checks repeat the enabling rules on trimmed text, so a name of only spaces, or a
        // contact padded out to 11 characters, is stopped here with a toast and not sent.
        String name = mApplyNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(getApplicationContext(), R.string.please_input_apply_name);
            return;
        }

        String phone = mContactEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getApplicationContext(), R.string.please_input_apply_contact);
            return;
        }

        if (!PhoneUtil.isPhoneNumber(phone)) {
            ToastUtils.showToast(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }
        uploadInfo(name, phone);
    }


    private void uploadInfo(String name, String phone) {
        // userId, adminName and adminPhone are signed together by SignUtils and sent as one
        // 'param' form field, not as separate fields.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", getUserIdString());
        paramsMap.put("adminName", name);
        paramsMap.put("adminPhone", phone);

        String signParams = SignUtils.signRequestParams(paramsMap);
        OkHttpUtils.post()
                .url("https://app.server.example/chat/app/applyGuild.html")
                .addParams("param", signParams)
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        // Only a non-null response with m_istatus 1 counts as success. A null
                        // response or any other status shows the generic system error and leaves
                        // the form open to retry.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(ApplyCompanyActivity.this.getApplicationContext(), R.string.apply_success);
                            ApplyCompanyActivity.this.finish();
                        } else {
                            ToastUtils.showToast(ApplyCompanyActivity.this.getApplicationContext(), R.string.system_error);
                        }

                    }
                });
    }
}
