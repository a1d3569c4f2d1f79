/*
 * Loads received gifts from the server page by page into mGifts and shows them through
 * ReceiveListAdapter, in a layout shared with the follow list. onContentAdded wires
 * pull-to-refresh to reload page 1 and load-more to ask for mCurrentPage + 1, then starts the
 * first load. getGiftList decides on the reply whether to replace or append, advances the page
 * counter only on success, and stops whichever spinner started the request.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ReceiveListAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.bean.ReceiveListBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gifts (consume type 9) and red packets (7) that others gave me, ten a page.
 */
public class ReceiveGiftListActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private ReceiveListAdapter mAdapter;
    /**
     * Holds every page loaded since the last refresh; the adapter is handed this whole list each
     * time.
     */
    private List<ReceiveListBean> mGifts = new ArrayList<>();
    /**
     * Last page loaded with success, starting at 1.
     */
    private int mCurrentPage = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_focus_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.screen_gift);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ReceiveListAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGiftList(true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last good one; a failed load leaves mCurrentPage as
                // it was, so the next pull asks for the same page again.
                getGiftList(false, mCurrentPage + 1);
            }
        });
        getGiftList(true, 1);
    }

    /**
     * isRefresh picks both which spinner to stop and whether the reply replaces or extends the
     * list.
     */
    private void getGiftList(final boolean isRefresh, int page) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        param.put("page", String.valueOf(page));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getReceiveGiftList.html")
                .addParams("param", SignUtils.signRequestParams(param))
                .build().execute(new ResponseCallback<BaseResponse<PageBean<ReceiveListBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<ReceiveListBean>> response, int id) {
                // A status other than 1 or a missing page body counts as failure: a toast, the
                // spinner stopped, and the list left untouched.
                if (response == null || response.m_istatus != 1 || response.m_object == null || response.m_object.data == null) {
                    ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                    if (isRefresh) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                List<ReceiveListBean> data = response.m_object.data;
                if (isRefresh) {
                    // The counter is reset and the list cleared only after a good reply, so a
                    // failed refresh keeps the old rows.
                    mCurrentPage = 1;
                    mGifts.clear();
                    mRefreshLayout.finishRefresh();
                } else {
                    // Raised only on success; after pages 1 and 2 have loaded, the next load-more
                    // asks for page 3.
                    mCurrentPage++;
                    mRefreshLayout.finishLoadMore();
                }
                mGifts.addAll(data);
                mAdapter.setItems(mGifts);
                // nothing received: say so, as the follows and fans lists do
                TextView none = findViewById(R.id.no_focus_tv);
                none.setText(R.string.empty_content);
                // The empty label shows only when nothing at all has loaded, judged on the whole
                // list rather than the last page.
                none.setVisibility(mGifts.size() > 0 ? View.GONE : View.VISIBLE);
                // A full page of 10 means more may exist: 10 rows keep load-more on, 7 turn it
                // off, and a refresh that returns 10 turns it back on.
                mRefreshLayout.setEnableLoadMore(data.size() >= 10);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure only the spinner is stopped here; the list and page counter
                // keep their values.
                super.onError(call, e, id);
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }
}
