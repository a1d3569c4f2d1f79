/*
 * Shows a dialog-style top-up screen. It loads gold packages into a three-column grid with the
 * first one preselected and lets the user pick WeChat (payType 8, the default) or Alipay (9). The
 * charge button creates an order whose charge object is handed to Ping++ to open the payment.
 * Three other buttons open the VIP centre, the full recharge screen or invite-and-earn and close
 * this screen, while the top area only closes it. payForGold needs only a BaseActivity and none of
 * this screen's state.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.callback.StringCallback;
import com.renbetor.social.R;
import com.renbetor.social.adapter.ChargeAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.bean.ChargeListBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.pingplusplus.android.Pingpp;

import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not enough gold: a dialog-style screen with the gold packages and the two payment ways. It pays
 * as VipCenterActivity does (8 WeChat, 9 Alipay, through Ping++), or leads to VIP, to the full
 * recharge screen, or to invite-and-earn.
 */
public class GoldNotEnoughActivity extends BaseActivity {

    @BindView(R.id.we_chat_iv)
    ImageView mWeChatIv;
    @BindView(R.id.alipay_iv)
    ImageView mAlipayIv;
    private ChargeAdapter mAdapter;
    /**
     * Payment channel sent with the order, 8 for WeChat and 9 for Alipay; only the two pay rows
     * change it.
     */
    private int payType = 8;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_gold_not_enough_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        RecyclerView contentRv = findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        mAdapter = new ChargeAdapter(this);
        contentRv.setAdapter(mAdapter);
        // Hides the Alipay tick so that the screen matches the default payType of 8.
        mAlipayIv.setVisibility(View.INVISIBLE);
        getChargeList();
    }

    /**
     * Loads the gold packages; the first one is preselected, as VipCenterActivity does.
     */
    private void getChargeList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.host.example/chat/app/getRechargeList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<ChargeListBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<ChargeListBean> response, int id) {
                        // A failed or empty reply leaves the grid empty, so charge_tv then finds
                        // no selection and shows the choose prompt.
                        if (response != null && response.m_istatus == 1) {
                            List<ChargeListBean> m_object = response.m_object;
                            if (m_object != null && m_object.size() > 0) {
                                // Marking the first item before handing the list over is what
                                // makes it selected without a tap.
                                m_object.get(0).isSelected = true;
                                mAdapter.setItems(m_object);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.we_chat_rl, R.id.alipay_rl, R.id.charge_tv, R.id.top_v, R.id.upgrade_tv, R.id.more_tv, R.id.get_gold_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each pay row sets the type and shows only its own tick, so exactly one tick is
            // visible at a time.
            case R.id.we_chat_rl:
                payType = 8;
                mWeChatIv.setVisibility(View.VISIBLE);
                mAlipayIv.setVisibility(View.INVISIBLE);
                break;
            case R.id.alipay_rl:
                payType = 9;
                mAlipayIv.setVisibility(View.VISIBLE);
                mWeChatIv.setVisibility(View.INVISIBLE);
                break;
            case R.id.charge_tv:
                // With no selected package, paying is refused with a prompt.
                ChargeListBean selected = mAdapter.getSelectedItem();
                if (selected == null) {
                    ToastUtils.showToast(mContext, R.string.wallet_please_choose_charge);
                    return;
                }
                // The order uses the package's t_id, not its position in the grid.
                payForGold(this, selected.t_id, payType);
                break;
            case R.id.top_v:
                finish();
                break;
            case R.id.upgrade_tv:
                // Each of these three buttons finishes this screen after starting the next one, so
                // Back does not return here.
                startActivity(new Intent(this, VipCenterActivity.class));
                finish();
                break;
            case R.id.more_tv:
                startActivity(new Intent(this, ChargeActivity.class));
                finish();
                break;
            case R.id.get_gold_tv:
                startActivity(new Intent(this, InviteEarnActivity.class));
                finish();
                break;
        }
    }

    /**
     * Creates the recharge order (userId, setMealId, payType) and hands the Ping++ charge in
     * m_object to Pingpp, as VipCenterActivity.payForVip does for 8 and 9.
     */
    static void payForGold(final BaseActivity activity, int chargeId, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", activity.getUserIdString());
        params.put("setMealId", String.valueOf(chargeId));
        params.put("payType", String.valueOf(type));
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.host.example/chat/app/goldStoreValue.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The raw reply is parsed here instead of through a typed callback, and
                        // m_object is passed to Ping++ as its JSON text. A reply without status 1
                        // is ignored without a message.
                        if (!TextUtils.isEmpty(response)) {
                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(response);
                            if (json.containsKey("m_istatus") && json.getIntValue("m_istatus") == 1) {
                                Pingpp.createPayment(activity, json.getString("m_object"));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only transport errors give feedback here; a refusal from the server
                        // shows nothing.
                        ToastUtils.showToast(activity.getApplicationContext(), R.string.system_error);
                    }
                });
    }
}
