/*
 * Lists the recharge packages in a three-column grid, shows the current gold balance and lets the
 * user pick WeChat or Alipay before paying through GoldNotEnoughActivity.payForGold. The package
 * list loads once when the content is added, with its first entry marked selected, while the
 * balance is fetched on every resume. The two pay rows act as a radio pair through their selected
 * state, and the pay click reads that state together with the adapter's selected package.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ChargeAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.BalanceBean;
import com.renbetor.social.bean.ChargeListBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gold recharge: my balance, the gold packages and the WeChat/Alipay rows (a radio pair, WeChat
 * preselected), paid as VipCenterActivity pays.
 */
public class ChargeActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.gold_number_tv)
    TextView mGoldNumberTv;
    @BindView(R.id.wechat_rl_pw)
    LinearLayout llWeChat;
    @BindView(R.id.alipay_rl_pa)
    LinearLayout llAlipay;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWeChat;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    private ChargeAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_charge_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.wallet_charge);
        // Three packages per row.
        mContentRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        mAdapter = new ChargeAdapter(this);
        mContentRv.setAdapter(mAdapter);
        // WeChat begins selected and shows its check icon, which matches the state the row clicks
        // keep.
        llWeChat.setSelected(true);
        ivWeChat.setVisibility(View.VISIBLE);
        getChargeList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume rather than once, so returning from a payment screen shows the
        // new balance.
        getMyGold();
    }

    private void getMyGold() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.host.example/chat/app/getQueryUserBalance.html").addParams("param", SignUtils.signRequestParams(params)).build().execute(new ResponseCallback<BaseResponse<BalanceBean>>() {
            @Override
            public void onResponse(BaseResponse<BalanceBean> response, int id) {
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    // e.g. amount 300 shows "300" followed by the gold unit text.
                    mGoldNumberTv.setText(response.m_object.amount + getString(R.string.gold));
                }
            }
        });
    }

    private void getChargeList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.host.example/chat/app/getRechargeList.html").addParams("param", SignUtils.signRequestParams(params)).build().execute(new ResponseCallback<BaseListResponse<ChargeListBean>>() {
            @Override
            public void onResponse(BaseListResponse<ChargeListBean> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    List<ChargeListBean> m_object = response.m_object;
                    // A null or empty list leaves the adapter unchanged and nothing selected, so
                    // the pay click then asks the user to choose a package.
                    if (m_object != null && m_object.size() > 0) {
                        // Marked before the list reaches the adapter, so getSelectedItem returns a
                        // package without any tap.
                        m_object.get(0).isSelected = true;
                        mAdapter.setItems(m_object);
                    }
                }
            }
        });
    }

    @OnClick({R.id.wechat_rl_pw, R.id.alipay_rl_pa, R.id.right_text, R.id.go_pay_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_rl_pw:
                // Each row click selects its own row and icon and clears the other's, so at most
                // one row is selected; INVISIBLE keeps the icon's space in the layout.
                llWeChat.setSelected(true);
                ivWeChat.setVisibility(View.VISIBLE);
                llAlipay.setSelected(false);
                ivAlipay.setVisibility(View.INVISIBLE);
                break;
            case R.id.alipay_rl_pa:
                llAlipay.setSelected(true);
                ivAlipay.setVisibility(View.VISIBLE);
                llWeChat.setSelected(false);
                ivWeChat.setVisibility(View.INVISIBLE);
                break;
            case R.id.go_pay_tv:
                ChargeListBean selected = mAdapter.getSelectedItem();
                if (selected == null) {
                    ToastUtils.showToast(mContext, R.string.wallet_please_choose_charge);
                    return;
                }
                // One of the rows must be selected; which one decides the last argument to
                // payForGold.
                if (!llAlipay.isSelected() && !llWeChat.isSelected()) {
                    ToastUtils.showToast(mContext, R.string.please_choose_pay_way);
                    return;
                }
                // Passes the package's t_id and 8 when WeChat is selected, 9 otherwise.
                GoldNotEnoughActivity.payForGold(this, selected.t_id, llWeChat.isSelected() ? 8 : 9);
                break;
        }
    }
}
