/*
 * Shows trial users through RecommendAdapter and pages them into mFocusBeans. Pull-to-refresh asks
 * for page 1 and load-more for mCurrentPage + 1, and onContentAdded starts with page 1. getTryList
 * is handed the RefreshLayout that fired, closes that same layout's spinner when the reply comes,
 * and only on success replaces or extends the list and moves the page counter.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbetor.social.R;
import com.renbetor.social.adapter.RecommendAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.GirlListBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体验: the trial users, paged by 10 with pull to refresh; a row opens the profile or the video.
 */
public class RecommendActivity extends BaseActivity {
    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;

    private RecommendAdapter mAdapter;
    /**
     * Holds every trial user loaded since the last refresh; the adapter is handed this whole list
     * each time.
     */
    private List<GirlListBean> mFocusBeans = new ArrayList<>();
    /**
     * Last page loaded with success, starting at 1.
     */
    private int mCurrentPage = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_recommend_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.home_try_users);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTryList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last good one; a failed load leaves mCurrentPage
                // alone, so the same page is asked again.
                getTryList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecommendAdapter(this, 1);
        mContentRv.setAdapter(mAdapter);
        // The first load passes the layout itself, so its spinner is finished by the same code as
        // a pulled refresh.
        getTryList(mRefreshLayout, true, 1);
    }

    /**
     * refresh picks replace versus append and which spinner to finish; page is only sent to the
     * server, while mCurrentPage is moved from the reply.
     */
    private void getTryList(final RefreshLayout refreshLayout, final boolean refresh, final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("page", String.valueOf(page));
        OkHttpUtils.post().url("https://app.service.example/chat/app/getTryCompereList.html")
                .addParams("param", SignUtils.signRequestParams(params)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<GirlListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<GirlListBean>> response, int id) {
                        // A status other than 1 or missing data gives a toast and stops the
                        // spinner, leaving the list as it was.
                        if (response == null || response.m_istatus != 1 || response.m_object == null
                                || response.m_object.data == null) {
                            ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                            if (refresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        List<GirlListBean> beans = response.m_object.data;
                        if (refresh) {
                            // Reset and cleared only after a good reply, so a failed refresh keeps
                            // the rows already shown.
                            mCurrentPage = 1;
                            mFocusBeans.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            // Raised only on success; after pages 1 to 3 have loaded, the next
                            // load-more asks for page 4.
                            mCurrentPage++;
                            refreshLayout.finishLoadMore();
                        }
                        mFocusBeans.addAll(beans);
                        mAdapter.setItems(mFocusBeans);
                        // A page shorter than 10 ends the list; 4 rows on page 3 mark that there
                        // is no more data, so load-more stops asking.
                        if (beans.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only the spinner is stopped; the list and page
                        // counter keep their values.
                        super.onError(call, e, id);
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
