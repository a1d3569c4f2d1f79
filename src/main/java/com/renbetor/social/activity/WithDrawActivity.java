/*
 * Lets the user pick a withdrawal package and a payout way, then submit a withdrawal. The package
 * list loads once on open. The usable gold and the bound accounts reload on every resume, so an
 * account bound on the Alipay or WeChat screen shows after returning. mType (0 Alipay, 1 WeChat)
 * holds the chosen way, and showAccount redraws the tab marks and account lines from it and
 * mAccounts. Submitting needs a selected package and an account of the chosen way; it sends the
 * package id with mType and reloads the gold on success.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ChargeAdapter2;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.AccountBean;
import com.renbetor.social.bean.ChargeListBean;
import com.renbetor.social.bean.WithDrawBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Withdraw earnings: the usable gold, the Alipay (t_type 0) or WeChat (1) account, the withdrawal
 * packages (ChargeAdapter2: gold taken, money paid out). The right text opens the history.
 */
public class WithDrawActivity extends BaseActivity {

    @BindView(R.id.gold_tv)
    TextView mGoldTv;
    @BindView(R.id.alipay_iv)
    ImageView mAlipayIv;
    @BindView(R.id.alipay_v)
    View mAlipayV;
    @BindView(R.id.we_chat_iv)
    ImageView mWeChatIv;
    @BindView(R.id.we_chat_v)
    View mWeChatV;
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.need_gold_tv)
    TextView mNeedGoldTv;
    @BindView(R.id.no_account_tv)
    TextView mNoAccountTv;
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.real_name_tv)
    TextView mRealNameTv;
    private ChargeAdapter2 mAdapter;
    /**
     * Bound accounts from the last usable-gold reply. It is null until the first reply succeeds,
     * and showAccount treats null as no account.
     */
    private List<AccountBean> mAccounts;
    /**
     * Payout way: 0 for Alipay, 1 for WeChat, matched against AccountBean.t_type. It starts on
     * Alipay.
     */
    private int mType = 0;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_with_draw_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.wallet_withdraw);
        setRightText(R.string.wallet_detail);
        // Packages are laid out three per row.
        mContentRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        mAdapter = new ChargeAdapter2(this);
        mAdapter.setOnChargeSelectedListener(new ChargeAdapter2.OnChargeSelectedListener() {
            @Override
            public void onChargeSelected(ChargeListBean charge) {
                // Shows the gold the chosen package costs. The adapter keeps the selection, which
                // is read back with getSelectedCharge on submit.
                mNeedGoldTv.setText(getString(R.string.wallet_need_gold, charge.t_gold));
            }
        });
        mContentRv.setAdapter(mAdapter);
        getWithDrawList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first show, so onContentAdded does not need to load the gold and accounts
        // itself.
        getUsableGold();
    }

    private void getUsableGold() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://backend.example/chat/app/getUsableGold.html")
                .addParams("param", SignUtils.signRequestParams(param))
                .build().execute(new ResponseCallback<BaseResponse<WithDrawBean<AccountBean>>>() {
            @Override
            public void onResponse(BaseResponse<WithDrawBean<AccountBean>> response, int id) {
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    // The total is shown with the gold unit string appended.
                    mGoldTv.setText(response.m_object.totalMoney + getString(R.string.gold));
                    mAccounts = response.m_object.data;
                    showAccount();
                }
            }
        });
    }

    private void getWithDrawList() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://backend.example/chat/app/getWithDrawList.html")
                .addParams("param", SignUtils.signRequestParams(param))
                .build().execute(new ResponseCallback<BaseListResponse<ChargeListBean>>() {
            @Override
            public void onResponse(BaseListResponse<ChargeListBean> response, int id) {
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    // A failed reply keeps whatever packages are already shown.
                    mAdapter.setItems(response.m_object);
                }
            }
        });
    }

    /**
     * The account of the chosen way, or the no-account text.
     */
    private AccountBean showAccount() {
        // Only the marker under the chosen way is visible. INVISIBLE keeps the other marker's
        // space in the layout.
        mAlipayV.setVisibility(mType == 0 ? View.VISIBLE : View.INVISIBLE);
        mWeChatV.setVisibility(mType == 1 ? View.VISIBLE : View.INVISIBLE);
        AccountBean account = null;
        // Scans all accounts, and when two have the same type the later one wins. Example: with
        // [type 0 A, type 1 B] and mType 1 the result is B; with no type 1 entry it is null, and
        // the no-account text shows.
        if (mAccounts != null) {
            for (AccountBean bean : mAccounts) {
                if (bean.t_type == mType) account = bean;
            }
        }
        mNoAccountTv.setVisibility(account == null ? View.VISIBLE : View.GONE);
        // Empty strings clear the lines when switching to a way that has no account.
        mNickNameTv.setText(account == null ? "" : account.t_account_number);
        mRealNameTv.setText(account == null ? "" : account.t_real_name);
        return account;
    }

    @OnClick({R.id.alipay_ll, R.id.we_chat_ll, R.id.with_draw_tv, R.id.bind_tv, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alipay_ll:
                mType = 0;
                showAccount();
                break;
            case R.id.we_chat_ll:
                mType = 1;
                showAccount();
                break;
            case R.id.bind_tv:
                // Bind opens the account screen for the way currently chosen.
                startActivity(new Intent(this, mType == 0 ? AlipayAccountActivity.class : WeChatAccountActivity.class));
                break;
            case R.id.right_text:
                startActivity(new Intent(this, WithDrawDetailActivity.class));
                break;
            case R.id.with_draw_tv:
                // The package is checked before the account, so when both are missing the package
                // toast is the one shown.
                ChargeListBean selected = mAdapter.getSelectedCharge();
                if (selected == null) {
                    ToastUtils.showToast(mContext, R.string.wallet_please_choose_withdraw);
                    return;
                }
                // showAccount both redraws and returns the account, so null here means the chosen
                // way has no account bound.
                if (showAccount() == null) {
                    ToastUtils.showToast(mContext, R.string.wallet_no_account);
                    return;
                }
                withDraw(selected.t_id);
                break;
        }
    }

    private void withDraw(int dataId) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        param.put("dataId", String.valueOf(dataId));
        // t_type tells the server which bound account receives the payout.
        param.put("t_type", String.valueOf(mType));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://backend.example/chat/app/applyWithDraw.html")
                .addParams("param", SignUtils.signRequestParams(param))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    ToastUtils.showToast(getApplicationContext(), R.string.withdraw_ing);
                    // Reloads the balance so the gold shown is the server's figure after the
                    // request.
                    getUsableGold();
                } else {
                    // A null reply gets the local failure text; any other failure shows the
                    // server's message.
                    ToastUtils.showToast(getApplicationContext(), response == null ? getString(R.string.withdraw_fail) : response.m_strMessage);
                }
            }
        });
    }
}
