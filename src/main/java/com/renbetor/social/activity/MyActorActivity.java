/*
 * Shows one guild's figures and member list, fetched in two chained requests. getGuildCount posts
 * the signed guildParams. Only on a status-1 reply does it fill the three counters, record the
 * guild id the server returns and call getGuildMembers with that id, so members never load before
 * the count succeeds. A pull to refresh repeats the whole chain. Load-more is off, so only page 1
 * of members is ever requested. The invite button passes the same server-given guild id on to
 * SearchActivity.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.adapter.MyActorAdapter;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.CompanyBean;
import com.renbetor.social.bean.GuildCountBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的公会: the guild's host count, total gold, sub-guilds and members. Opened from Mine with no
 * extras, or from a sub-guild row with actor_id as a String.
 */
public class MyActorActivity extends BaseActivity {

    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;
    TextView mNumberTv;
    TextView mGoldTv;
    TextView mInviteTv;
    TextView mTwoLevelGuildTv;
    LinearLayout mLlTwoLevelGuild;

    /**
     * The sub-guild's owner id, null when opened from Mine (the user's own guild).
     */
    private String mActorId;
    /**
     * Guild id from the last successful count reply. It is 0 until one arrives, and that 0 is what
     * the invite screen gets if invite is tapped earlier.
     */
    private int mGuildId;
    private MyActorAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_actor_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mActorId = getIntent().getStringExtra("actor_id");
        mContentRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRefreshLayout.setEnableLoadMore(false);
        // The counters start at 0, so a failed first request still shows numbers.
        mNumberTv.setText("0");
        mGoldTv.setText("0");
        mTwoLevelGuildTv.setText("0");
        mAdapter = new MyActorAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getGuildCount();
            }
        });
        getGuildCount();
    }

    /**
     * Both requests start from these params. userId is always the signed-in user. guildId is the
     * opened sub-guild's owner id or, when opened from Mine, the user's own id; for example, user
     * 42 opening their own guild sends guildId 42.
     */
    private Map<String, String> guildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("guildId", mActorId == null ? getUserIdString() : mActorId);
        return params;
    }

    /**
     * The counts, then the members of the guild they name.
     */
    private void getGuildCount() {
        OkHttpUtils.post().url("https://app.server.example/chat/app/getGuildCount.html")
                .addParams("param", SignUtils.signRequestParams(guildParams()))
                .build().execute(new ResponseCallback<BaseResponse<GuildCountBean>>() {
            @Override
            public void onResponse(BaseResponse<GuildCountBean> response, int id) {
                // Stops the refresh spinner whatever the reply holds, because a failed reply would
                // otherwise leave it spinning.
                mRefreshLayout.finishRefresh();
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    GuildCountBean bean = response.m_object;
                    mGuildId = bean.t_guild_id;
                    mNumberTv.setText(String.valueOf(bean.anchorCount));
                    // The total is cast to int for display, so a fractional total such as 12.9
                    // would show as 12.
                    mGoldTv.setText(String.valueOf((int) bean.totalGold));
                    mTwoLevelGuildTv.setText(String.valueOf(bean.guildCount));
                    mAdapter.setGuildId(mGuildId);
                    getGuildMembers();
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mRefreshLayout.finishRefresh();
                ToastUtils.showToast(getApplicationContext(), R.string.system_error);
            }
        });
    }

    private void getGuildMembers() {
        Map<String, String> params = guildParams();
        // Replaces the guildId from guildParams with the guild id from the server, which can
        // differ from the user or owner id sent for the count.
        params.put("guildId", String.valueOf(mGuildId));
        params.put("page", "1");
        OkHttpUtils.post().url("https://app.server.example/chat/app/getGuildMemberList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseResponse<PageBean<CompanyBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<CompanyBean>> response, int id) {
                // A failed or empty member reply is ignored without a toast, leaving the previous
                // list in the adapter.
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    mAdapter.setCompanies(response.m_object.data);
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_invite:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("guildId", mGuildId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
