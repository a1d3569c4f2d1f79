/*
 * Collects a CPS channel application from six text fields plus a share percentage and a payout
 * way, and posts them signed to the server. The percentage steps between 1 and 100 from a start of
 * 10, the payout way flips between 0 and 1, and apply sends nothing while any field is blank.
 * Success shows a toast and closes the screen; a failed status or a transport error shows the
 * server message or a generic error.
 */
package com.renbetor.social.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * CPS渠道申请: channel, website, active users, the share percentage (sub_tv/add_tv), the payout
 * way (withdraw_way_tv: Alipay or WeChat), real name, account and contact.
 */
public class ApplyCPSActivity extends BaseActivity {

    TextView mWithdrawWayTv;
    EditText mChannelNameEt;
    EditText mChannelWebEt;
    EditText mActiveNumberEt;
    TextView mPercentTv;
    EditText mRealNameEt;
    EditText mAccountEt;
    EditText mContactEt;

    /**
     * Starts at 10 and is held within 1..100 by the add and sub clicks.
     */
    private int mPercent = 10;
    private int mWithdrawWay = 0; // 0 支付宝, 1 微信

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_cps_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.cps_title);
        mPercentTv.setText(mPercent + getString(R.string.percent));
        mWithdrawWayTv.setText(R.string.ali_pay_des);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_way_tv:
                // 1 minus the value flips 0 to 1 and 1 to 0, and the label follows it.
                mWithdrawWay = 1 - mWithdrawWay;
                mWithdrawWayTv.setText(mWithdrawWay == 0 ? R.string.ali_pay_des : R.string.we_chat_des);
                break;
            case R.id.add_tv:
                // At 100 the value stays, but the text is still rewritten.
                if (mPercent < 100) mPercent++;
                mPercentTv.setText(mPercent + getString(R.string.percent));
                break;
            case R.id.sub_tv:
                // The floor is 1, not 0: from 2, two sub clicks give 1 and then stay at 1.
                if (mPercent > 1) mPercent--;
                mPercentTv.setText(mPercent + getString(R.string.percent));
                break;
            case R.id.apply_tv:
                apply();
                break;
        }
    }

    private void apply() {
        Map<String, String> params = new HashMap<>();
        // keys and fields are parallel arrays, so the key at index i names the text of the field
        // at index i; reordering one needs the same change in the other.
        String[] keys = {"channelName", "channelWeb", "activeNumber", "realName", "account", "contact"};
        EditText[] fields = {mChannelNameEt, mChannelWebEt, mActiveNumberEt, mRealNameEt, mAccountEt, mContactEt};
        for (int i = 0; i < keys.length; i++) {
            // Text is trimmed, so a field of only spaces counts as empty and stops the submit
            // before any request is built.
            String value = fields[i].getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastUtils.showToast(getApplicationContext(), R.string.cps_incomplete);
                return;
            }
            params.put(keys[i], value);
        }
        params.put("userId", getUserIdString());
        // Both go as decimal strings, e.g. "10" and "0" for the defaults.
        params.put("percent", String.valueOf(mPercent));
        params.put("withdrawWay", String.valueOf(mWithdrawWay));
        OkHttpUtils.post().url("https://app.server.example/chat/app/applyCPS.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    ToastUtils.showToast(getApplicationContext(), R.string.submit_success);
                    finish();
                } else {
                    // Uses the server's message when it is non-empty, else the generic error text.
                    ToastUtils.showToast(getApplicationContext(), response != null && !TextUtils.isEmpty(response.m_strMessage)
                            ? response.m_strMessage : getString(R.string.system_error));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showToast(getApplicationContext(), R.string.system_error);
            }
        });
    }
}
