/*
 * Shows a paged feed of moments filtered by the chosen tab, with pull-to-refresh and load-more.
 * switchTab stores the request type and reloads page 1, refresh reloads page 1 for the current
 * type, and load-more asks for mCurrentPage + 1. The reply either replaces or extends mFocusBeans,
 * which is then handed whole to the adapter. Every path ends the refresh or load-more animation it
 * started.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ActiveListAdapter2;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActiveBean;
import com.renbetor.social.bean.ActiveFileBean;
import com.renbetor.social.bean.PageBean;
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
 * 动态广场: all moments (reqType 0) or those of the users I follow (reqType 2), paged, pull to
 * refresh. Opened from the moments tab. Views are bound by InfoActiveActivity_ViewBinding.
 */
public class InfoActiveActivity extends BaseActivity {

    TextView mAllTv;
    View mAllV;
    TextView mFocusTv;
    View mFocusV;
    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;

    private ActiveListAdapter2 mAdapter;
    /**
     * Holds the moments of whichever tab is active; switching tabs replaces them on the next
     * successful refresh.
     */
    private List<ActiveBean<ActiveFileBean>> mFocusBeans = new ArrayList<>();
    /**
     * Last page loaded: it is reset to 1 on refresh and advanced by one after each successful
     * load-more.
     */
    private int mCurrentPage = 1;
    /**
     * Request type sent to the server, 0 for all and 2 for followed users; it is read when the
     * request is built, so it must be set before getActiveList runs.
     */
    private int mReqType = 0;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_info_active_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActiveListAdapter2(this);
        mContentRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getActiveList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getActiveList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        // Selects the all tab, which also triggers the first load.
        switchTab(0);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_ll:
                switchTab(0);
                break;
            case R.id.focus_ll:
                switchTab(2);
                break;
            case R.id.back_fl:
                finish();
                break;
        }
    }

    private void switchTab(int reqType) {
        mReqType = reqType;
        // Only the underline views change with the tab; both labels keep their look.
        mAllV.setVisibility(reqType == 0 ? View.VISIBLE : View.INVISIBLE);
        mFocusV.setVisibility(reqType == 2 ? View.VISIBLE : View.INVISIBLE);
        // Switching always reloads from page 1 with the refresh animation, so the previous tab's
        // rows stay until the new page arrives.
        getActiveList(mRefreshLayout, true, 1);
    }

    private void getActiveList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("page", String.valueOf(page));
        map.put("reqType", String.valueOf(mReqType));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.example/chat/app/getUserDynamicList.html")
                .addParams("param", SignUtils.signRequestParams(map)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1 && response.m_object != null
                                && response.m_object.data != null) {
                            List<ActiveBean<ActiveFileBean>> list = response.m_object.data;
                            if (isRefresh) {
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                // The counter steps by one instead of copying page, which equals
                                // mCurrentPage + 1 from the load-more listener; for example, after
                                // page 3 a load-more asks for 4 and leaves mCurrentPage at 4.
                                mCurrentPage++;
                                refreshLayout.finishLoadMore();
                            }
                            mFocusBeans.addAll(list);
                            mAdapter.loadData(mFocusBeans);
                            // Fewer than 10 items marks the end; for example, 7 rows show the
                            // no-more-data footer, while 10 keep load-more active.
                            if (list.size() < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // On failure the list and page stay as they were, so the same page is
                            // asked for next time.
                            ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors go to the base callback and then only stop the animation.
                        super.onError(call, e, id);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
