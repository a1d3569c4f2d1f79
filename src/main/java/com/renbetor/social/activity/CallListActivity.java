/*
 * Shows the user's call log as a paged list with pull-to-refresh and load-more. Each request posts
 * the user id and a page number, signed into one "param" field, to the call-log endpoint. A
 * refresh asks for page 1 and replaces the list, while a load-more asks for the page after
 * mCurrentPage and appends. A page of fewer than 10 rows is taken as the last one, and the
 * empty-state view appears whenever the accumulated list is empty.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.CallListAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.CallListBean;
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
 * 通话记录
 */

public class CallListActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_no_sys_message)
    RelativeLayout rlNoSysMessage;

    private CallListAdapter mAdapter;

    /**
     * The last page applied to mFocusBeans; it changes only after a non-empty successful response,
     * so a failed load-more asks for the same next page again.
     */
    private int mCurrentPage = 1;

    /**
     * The rows shown, accumulated across pages; the adapter is reloaded from this list after each
     * change.
     */
    private List<CallListBean> mFocusBeans = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_call_list_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.my_call_list);
        initRecycler();
        // The first load goes through the same refresh path as a pull, with page 1.
        getCallList(mRefreshLayout, true, 1);
    }

    private void getCallList(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("page", String.valueOf(page));
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://server.example/chat/app/getCallLog.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<CallListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<CallListBean>> o, int i) {
                        handleResponse(o, i);
                    }
                    public void handleResponse(BaseResponse<PageBean<CallListBean>> response, int id) {
                        // Drops responses that arrive after the screen has started finishing, so
                        // no views are touched after close.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            PageBean<CallListBean> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<CallListBean> beans = pageBean.data;
                                if (beans != null && beans.size() > 0) {
                                    rlNoSysMessage.setVisibility(View.GONE);
                                    int num = beans.size();
                                    // Refresh resets the counter to page 1 and replaces all rows
                                    // with this page.
                                    if (isRefresh) {
                                        mCurrentPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(beans);
                                        mAdapter.loadData(mFocusBeans);
                                        if (mFocusBeans.size() > 0) {
                                            mRefreshLayout.setEnableRefresh(true);
                                        } else {
                                            mRefreshLayout.setEnableRefresh(false);
                                        }
                                        refreshLayout.finishRefresh();
                                        // Ten rows count as a full page: 10 rows enable load-more,
                                        // while 7 rows fall through to
                                        // finishLoadMoreWithNoMoreData below.
                                        if (num >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }

                                    } else {
                                        // Load-more advances the counter, e.g. from 2 to 3 once
                                        // page 3 arrives, and appends the rows.
                                        mCurrentPage++;
                                        mFocusBeans.addAll(beans);
                                        mAdapter.loadData(mFocusBeans);
                                        if (num >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    if (num < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                isShowNoMessage();
                            } else {
                                // A null page body or a failed status shows the system error toast
                                // and stops whichever indicator is running.
                                isShowNoMessage();
                                ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            isShowNoMessage();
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
                        super.onError(call, e, id);
                        // Apart from what ResponseCallback.onError does, this only stops the
                        // running indicator, so the list keeps its current rows.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Shows the empty-state view exactly when no rows are held and hides it otherwise.
     */
    private void isShowNoMessage(){
        if (mFocusBeans.size() == 0) {
            rlNoSysMessage.setVisibility(View.VISIBLE);
        } else {
            rlNoSysMessage.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCallList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last applied one, e.g. page 3 when mCurrentPage is
                // 2.
                getCallList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new CallListAdapter(this);
        mContentRv.setAdapter(mAdapter);
    }
}
