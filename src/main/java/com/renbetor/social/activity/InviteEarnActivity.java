/*
 * Builds the invite-earnings screen. It shows two counters loaded from the server, a three-page
 * pager with tabs (two invitee lists and a ranking), a rules dialog fetched on demand, and sharing
 * of a personal invite link into a WeChat chat. The counters start at 0 and change only on a
 * successful reply. onClick handles the back arrow, the rules link and the earn button.
 */
package com.renbetor.social.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.FragmentTabAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.InviteBean;
import com.renbetor.social.bean.InviteRewardBean;
import com.renbetor.social.constant.ApiConfig;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.fragment.invite.InviteRankFragment;
import com.renbetor.social.fragment.invite.TusunFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请赚钱: the user's invite earnings and invitee count over the invitee lists (徒弟, the users
 * the user invited, and 徒孙, theirs: TusunFragment with type 1 and 2); the rules; sharing the
 * invite link to WeChat; the invite ranking (InviteRankFragment).
 */
public class InviteEarnActivity extends BaseActivity {

    TextView mEarnGoldTv;
    TextView mInviteManTv;
    ViewPager mContentVp;
    TabLayout mTabLayout;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_invite_earn_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // These zeros show until getShareTotal answers and stay if it fails.
        mEarnGoldTv.setText("0");
        mInviteManTv.setText("0");

        List<BaseFragment> fragments = new ArrayList<>();
        TusunFragment tudi = new TusunFragment();
        Bundle args = new Bundle();
        // Only the first page gets a type argument (1); the second TusunFragment is created
        // without arguments.
        args.putInt("type", 1);
        tudi.setArguments(args);
        fragments.add(tudi);
        fragments.add(new TusunFragment());
        fragments.add(new InviteRankFragment());
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        // The adapter is attached and given its fragments before the tabs are linked, so
        // setupWithViewPager sees all three pages.
        mContentVp.setAdapter(adapter);
        adapter.setFragments(fragments);

        mTabLayout.setupWithViewPager(mContentVp);
        // getTabAt relies on the three pages added above, and the texts are set only after
        // setupWithViewPager because linking builds the tabs from the adapter.
        mTabLayout.getTabAt(0).setText(R.string.tudi);
        mTabLayout.getTabAt(1).setText(R.string.tusun);
        mTabLayout.getTabAt(2).setText(R.string.ranking_list);
        getShareTotal();
    }

    private void getShareTotal() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        OkHttpUtils.post().url("https://app.service.example/chat/app/getShareTotal.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseResponse<InviteBean>>() {
            @Override
            public void onResponse(BaseResponse<InviteBean> response, int id) {
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    // profitTotal fills the gold earned and oneSpreadCount fills the invitee
                    // count.
                    mEarnGoldTv.setText(String.valueOf(response.m_object.profitTotal));
                    mInviteManTv.setText(String.valueOf(response.m_object.oneSpreadCount));
                }
            }
        });
    }

    private void getRules() {
        // Each tap on the rules link fetches the rules again, since nothing is cached.
        OkHttpUtils.post().url("https://app.service.example/chat/app/getSpreadAward.html")
                .addParams("param", SignUtils.signRequestParams(new HashMap<String, String>()))
                .build().execute(new ResponseCallback<BaseResponse<InviteRewardBean>>() {
            @Override
            public void onResponse(BaseResponse<InviteRewardBean> response, int id) {
                // The dialog needs a live activity window, hence the isFinishing check; a failed
                // reply shows nothing.
                if (response != null && response.m_istatus == 1 && response.m_object != null && !isFinishing()) {
                    new AlertDialog.Builder(InviteEarnActivity.this).setTitle(R.string.invite_earn_rule)
                            .setMessage(response.m_object.t_award_rules).show();
                }
            }
        });
    }

    private void shareToWeChat() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Without WeChat installed, a toast is shown instead of sharing.
        if (wxapi.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            // The shared link is the share base address followed by the user's id.
            webpage.webpageUrl = ApiConfig.shareBaseUrl + getUserIdString();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = getResources().getString(R.string.share_qun_title);
            msg.description = getResources().getString(R.string.share_qun_des);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each request its own transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // WXSceneSession sends to a single chat rather than to the moments timeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxapi.sendReq(req);
        } else {
            ToastUtils.showToast(getApplicationContext(), R.string.not_install_we_chat);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_black_iv:
                finish();
                break;
            case R.id.rule_tv:
                getRules();
                break;
            case R.id.earn_tv:
                shareToWeChat();
                break;
            default:
                break;
        }
    }
}
