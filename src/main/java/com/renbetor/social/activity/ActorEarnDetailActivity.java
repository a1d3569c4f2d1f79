/*
 * Shows one host's earnings total and the first page of their earnings records inside a guild.
 * Both requests are signed from the same parameters, which are built from the intent extras.
 * onContentAdded sets up the list and pull-to-refresh, then sends the total and list requests
 * independently. A refresh re-requests only the list, so the header keeps the values from the
 * first load.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ActorEarnDetailAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActorEarnDetailBean;
import com.renbetor.social.bean.ActorEarnDetailListBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * 主播收益明细: one guild member's earnings (actor_id int, guildId int from MyActorAdapter).
 */
public class ActorEarnDetailActivity extends BaseActivity {

    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;
    ImageView mHeadIv;
    TextView mNickTv;
    TextView mTotalTv;

    private ActorEarnDetailAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actor_earn_detail_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.earn_detail);
        mContentRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new ActorEarnDetailAdapter(this);
        mContentRv.setAdapter(mAdapter);
        // Load-more is off because getEarnList always asks for page 1.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getEarnList();
            }
        });
        getEarnTotal();
        getEarnList();
    }

    /**
     * A new map is built on each call, so getEarnList can add "page" without changing the total
     * request; a missing extra is sent as "0".
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("anchorId", String.valueOf(getIntent().getIntExtra("actor_id", 0)));
        params.put("guildId", String.valueOf(getIntent().getIntExtra("guildId", 0)));
        return params;
    }

    private void getEarnTotal() {
        OkHttpUtils.post().url("https://app.server.example/chat/app/getAnchorEarnTotal.html")
                .addParams("param", SignUtils.signRequestParams(params()))
                .build().execute(new ResponseCallback<BaseResponse<ActorEarnDetailBean>>() {
            @Override
            public void onResponse(BaseResponse<ActorEarnDetailBean> response, int id) {
                // A failed reply is ignored without a message, and the header keeps what the
                // layout shows.
                if (response == null || response.m_istatus != 1 || response.m_object == null) {
                    return;
                }
                ActorEarnDetailBean bean = response.m_object;
                mNickTv.setText(bean.t_nickName);
                // The total shown is the bean's t_devote_value, written as a plain number.
                mTotalTv.setText(String.valueOf(bean.t_devote_value));
                if (!TextUtils.isEmpty(bean.t_handImg)) {
                    ImageLoader.loadImage(ActorEarnDetailActivity.this, bean.t_handImg, mHeadIv);
                } else {
                    // With no head image, sex 0 gets the girl placeholder and any other value gets
                    // the man placeholder.
                    mHeadIv.setImageResource(bean.t_sex == 0 ? R.drawable.default_head_img_girl : R.drawable.default_head_img_man);
                }
            }
        });
    }

    private void getEarnList() {
        Map<String, String> params = params();
        params.put("page", "1");
        OkHttpUtils.post().url("https://app.server.example/chat/app/getAnchorEarnList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseResponse<PageBean<ActorEarnDetailListBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<ActorEarnDetailListBean>> response, int id) {
                // The spinner is stopped before the reply is checked, so a failed reply also ends
                // the refresh; onError does the same.
                mRefreshLayout.finishRefresh();
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    // The adapter's items are replaced by page 1 on every successful load.
                    mAdapter.setItems(response.m_object.data);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Only left_fl is handled, and it closes the screen.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.left_fl) {
            finish();
        }
    }
}
