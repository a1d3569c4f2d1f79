/*
 * Shows the VIP levels and the purchasable VIP packages, lets the user pick WeChat or Alipay by
 * tapping one of two rows, and starts a purchase of the selected package. onContentAdded registers
 * the WeChat API, sets up both lists, issues two asynchronous requests that fill them, and
 * preselects WeChat. On the go-pay tap, onClick reads the chosen package from VipMoneyAdapter and
 * the pay type from the rows' selected state. payForVip then asks the server for an order and
 * passes the returned m_object to a payment path picked by that type. Alipay SDK results come back
 * to the main thread through mHandler.
 */
package com.renbetor.social.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.zhy.http.okhttp.callback.StringCallback;
import com.renbetor.social.R;
import com.renbetor.social.adapter.VipLevelAdapter;
import com.renbetor.social.adapter.VipMoneyAdapter;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.bean.VipBean;
import com.renbetor.social.bean.VipLevelBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.pay.PayResult;
import com.renbetor.social.util.Logger;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.pingplusplus.android.Pingpp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCenterActivity extends BaseActivity {

    @BindView(R.id.money_rv)
    RecyclerView mMoneyRv;
    @BindView(R.id.vip_rv)
    RecyclerView mVipRv;
    /**
     * The selected state of these two rows is the only record of the chosen payment method;
     * onClick keeps at most one of them selected, with the matching check icon visible.
     */
    @BindView(R.id.wechat_rl_pw)
    LinearLayout llWeChatPay;
    @BindView(R.id.alipay_rl_pa)
    LinearLayout llAlipay;
    @BindView(R.id.iv_wechat_pay)
    ImageView ivWeChatPay;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    private VipLevelAdapter mVipLevelyRecyclerAdapter;
    private VipMoneyAdapter mVipMoneyRecyclerAdapter;
    /**
     * Created in onContentAdded; payWithWeChat checks it for null before use.
     */
    private IWXAPI mWxApi;
    /**
     * Message code that mHandler uses to recognise an Alipay result posted from the payment
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Pay-type code sent to the server; it starts at 8 alongside the preselected WeChat row, and
     * onClick overwrites it from the selected row just before paying.
     */
    private int payType;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_vip_center_layout2);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.vip_title);
        mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
        // initView must run before the two fetches, because their callbacks write into the
        // adapters it creates.
        initView();
        getVipLevelList();
        getVipList();
        // Preselecting the WeChat row keeps the visible choice consistent with payType 8 set
        // below, so the user can pay without tapping a row first.
        llWeChatPay.setSelected(true);
        ivWeChatPay.setVisibility(View.VISIBLE);
        payType = 8;
    }

    private void initView() {
        // Packages are laid out three per row in a grid; levels go in a vertical list.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        mMoneyRv.setLayoutManager(layoutManager);
        mVipRv.setLayoutManager(layoutManager2);
        mVipLevelyRecyclerAdapter = new VipLevelAdapter(this);
        mVipRv.setAdapter(mVipLevelyRecyclerAdapter);
        mVipMoneyRecyclerAdapter = new VipMoneyAdapter(this);
        mMoneyRv.setAdapter(mVipMoneyRecyclerAdapter);
    }


    private void getVipLevelList() {
        Map<String, String> params = new HashMap<>();
        // Both list requests send the params map as one signed "param" field built by
        // SignUtils.signRequestParams.
        params.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url("https://app.host.example/chat/app/getVIPLevelList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<VipLevelBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<VipLevelBean> response, int id) {
                        handleResponse((BaseListResponse<VipLevelBean>) response, id);
                    }

                    public void handleResponse(BaseListResponse<VipLevelBean> response, int id) {
                        // The level list is replaced only when m_istatus is 1 and the list is
                        // non-null and non-empty; any other response leaves the adapter unchanged
                        // and shows no message.
                        if (response != null && response.m_istatus == 1) {
                            List<VipLevelBean> m_object = response.m_object;
                            if (m_object != null && m_object.size() > 0) {
                                mVipLevelyRecyclerAdapter.setItems(m_object);
                            }
                        }
                    }
                });
    }


    private void getVipList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url("https://app.host.example/chat/app/getVIPSetMealList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new ResponseCallback<BaseListResponse<VipBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<VipBean> response, int id) {
                        handleResponse((BaseListResponse<VipBean>) response, id);
                    }

                    public void handleResponse(BaseListResponse<VipBean> response, int id) {
                        // As with the levels, only a status of 1 with a non-empty list updates the
                        // adapter; failures stay silent.
                        if (response != null && response.m_istatus == 1) {
                            List<VipBean> m_object = response.m_object;
                            if (m_object != null && m_object.size() > 0) {
                                if (m_object.size() >= 1) {
                                    // The first package is flagged isSelected before the items
                                    // reach the adapter, so the list arrives with a package
                                    // already chosen.
                                    m_object.get(0).isSelected = true;
                                }
                                mVipMoneyRecyclerAdapter.setItems(m_object);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.wechat_rl_pw, R.id.alipay_rl_pa, R.id.go_pay_tv})
    public void onClick(View view) {
        // The two pay rows act as a radio pair: tapping one selects it and shows its icon while
        // deselecting the other row and hiding its icon.
        switch (view.getId()) {
            case R.id.wechat_rl_pw:
                llWeChatPay.setSelected(true);
                ivWeChatPay.setVisibility(View.VISIBLE);
                llAlipay.setSelected(false);
                ivAlipay.setVisibility(View.INVISIBLE);
                Logger.logError("TAG", llWeChatPay.isSelected() + "");
                Logger.logError("TAG", llAlipay.isSelected() + "");
                break;
            case R.id.alipay_rl_pa:
                llAlipay.setSelected(true);
                ivAlipay.setVisibility(View.VISIBLE);
                llWeChatPay.setSelected(false);
                ivWeChatPay.setVisibility(View.INVISIBLE);
                Logger.logError("TAG", llWeChatPay.isSelected() + "");
                Logger.logError("TAG", llAlipay.isSelected() + "");
                break;
            case R.id.go_pay_tv:
                VipBean selectedVip = mVipMoneyRecyclerAdapter.getSelectedVip();
                // Without a chosen package the tap only shows a toast; no request is sent.
                if (selectedVip == null) {
                    ToastUtils.showToast(mContext, R.string.please_choose_vip);
                    return;
                }
                // Reached only if neither row is selected; since onContentAdded preselects WeChat
                // and each row tap selects one, this guard only catches a state where both were
                // cleared.
                if (!llAlipay.isSelected() && !llWeChatPay.isSelected()) {
                    ToastUtils.showToast(mContext, R.string.please_choose_pay_way);
                    return;
                }
                // 8: WeChat, 9: Alipay
                if (llWeChatPay.isSelected()) {
                    payType = 8;
                } else if (llAlipay.isSelected()) {
                    payType = 9;
                }
                // Example: with the WeChat row selected and a package whose t_id is 3, the request
                // carries setMealId "3" and payType "8".
                payForVip(selectedVip.t_id, payType);
                break;
        }
    }


    /**
     * type is final so the response callback can branch on it. The server's m_object is read
     * according to type: for 1, a JSON object of WeChat fields; for 0, an Alipay order string; for
     * 8 or 9, a charge string for Ping++; for 6 or 7, a URL opened in an outside browser; for any
     * other type, a URL loaded in WebpayActivity.
     */
    private void payForVip(int vipId, final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("setMealId", String.valueOf(vipId));
        params.put("payType", String.valueOf(type));
        Log.e("VipPay", params.toString());

        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.host.example/chat/app/vipStoreValue.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error shows a generic error toast and leaves the screen as it
                        // is, so the user can tap pay again.
                        ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                    }

                    public void handleResponse(String response, int id) {
                        Logger.logMessage("Vip\u652f\u4ed8: " + response);
                        // An empty body is ignored, and a non-empty body whose m_istatus is
                        // missing or not 1 also does nothing, with no message to the user.
                        if (!TextUtils.isEmpty(response)) {
                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(response);
                            if (json.containsKey("m_istatus") && json.getIntValue("m_istatus") == 1) {
                                if (type == 1) {
                                    com.alibaba.fastjson.JSONObject object = json.getJSONObject("m_object");
                                    payWithWeChat(object);
                                } else if (type == 0) {
                                    String orderInfo = json.getString("m_object");
                                    // An empty Alipay order string shows the failure toast instead
                                    // of starting the SDK.
                                    if (!TextUtils.isEmpty(orderInfo)) {
                                        payWithAlipay(orderInfo);
                                    } else {
                                        ToastUtils.showToast(getApplicationContext(), R.string.pay_vip_fail);
                                    }
                                } else if (type == 8 || type == 9) {
                                    // 8 and 9 are paid through Ping++
                                    String orderInfo = json.getString("m_object");
                                    Log.e("VipPay", "orderInfo=" + orderInfo);
                                    // The activity is passed in so the Ping++ flow starts from
                                    // this screen using the order string unchanged.
                                    Pingpp.createPayment(VipCenterActivity.this, orderInfo);
                                } else {
                                String url = json.getString("m_object");
                                // 6 and 7 open the payment url in an external browser
                                if (type == 6 || type == 7) {
                                    // Guarded so a URL that no installed app can open, or one that
                                    // fails to parse, only prints a stack trace and does not crash
                                    // the screen.
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(url);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent os = new Intent(VipCenterActivity.this,
                                            WebpayActivity.class);
                                    os.putExtra("url", url);
                                    startActivity(os);
                                    // Closing this screen after launching WebpayActivity means
                                    // going back from the web payment page skips the VIP screen.
                                    finish();
                                }
                            }
                            }
                        }
                    }
                });
    }




    /**
     * Builds a WeChat PayReq from the server's fields, with packageValue set to the constant
     * "Sign=WXPay" rather than read from json. If sendReq returns true, the flag in AppManager is
     * set and the screen closes; if it returns false, the screen stays open and the result is only
     * logged. An exception while reading fields or sending shows the pay-failure toast, and a
     * missing or absent WeChat app shows the not-installed toast.
     */
    private void payWithWeChat(com.alibaba.fastjson.JSONObject json) {
        if (mWxApi != null && mWxApi.isWXAppInstalled()) {
            try {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.packageValue = "Sign=WXPay";
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.sign = json.getString("sign");
                boolean res = mWxApi.sendReq(req);
                if (res) {
                    AppManager.getInstance().setFlagOne(true);
                    finish();
                }
                Logger.logMessage("res : " + res);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(mContext, R.string.pay_vip_fail);
            }
        } else {
            ToastUtils.showToast(mContext, R.string.not_install_we_chat);
        }
    }

    /**
     * payV2 is called on a new thread, not the main thread; it returns a result map that is
     * wrapped in a Message tagged SDK_PAY_FLAG and sent to mHandler, so the UI reaction happens
     * back on the main thread.
     */
    private void payWithAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipCenterActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    // A result status of "9000" is treated as success: a toast, then the screen
                    // closes. Any other status, including null, shows the failure toast and keeps
                    // the screen open for another try.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast(getApplicationContext(), R.string.pay_vip_success);
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), R.string.pay_vip_fail);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
