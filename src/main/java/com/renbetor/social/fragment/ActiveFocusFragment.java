/*
 * Shows a paged, pull-to-refresh list of dynamic posts fetched from a server, with an empty-state
 * label. The request type comes from the fragment arguments and is read on first visibility; from
 * then on every resume reloads page 1. getActiveList signs userId, page and reqType and posts
 * them. It then either replaces (refresh) or appends to (load more) the shared mFocusBeans list
 * and hands that list to the adapter. A page of fewer than 10 items marks the end of the data, and
 * setChatTaListener must run before initView for the adapter to receive the listener.
 */
package com.renbetor.social.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.adapter.ActiveListAdapter2;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActiveBean;
import com.renbetor.social.bean.ActiveFileBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.fragment.near.ChatTaListener;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述： 关注的动态列表
 */
public class ActiveFocusFragment extends BaseFragment {

    /**
     * Empty-state label; showNoMessage chooses its text from mReqType.
     */
    private TextView noFocusTv;
    private ChatTaListener listener;
    private SmartRefreshLayout mRefreshLayout;
    private ActiveListAdapter2 mAdapter;

    /**
     * Backing list kept across refresh and load-more; after each change the adapter is given this
     * same list again.
     */
    List<ActiveBean<ActiveFileBean>> mFocusBeans = new ArrayList<>();

    /**
     * Last page loaded successfully; it starts at 1 and is set back to 1 by every successful
     * refresh.
     */
    private int mCurrentPage = 1;
    /**
     * Sent as reqType; in showNoMessage, 0 and 2 select the empty-state text and any other value
     * leaves the text unchanged.
     */
    private int mReqType = 0;

    /**
     * Keeps onResume from sending a request before onFirstVisible has read mReqType from the
     * arguments.
     */
    private boolean mHaveFirstVisible;

    /**
     * The type is stored under "type" and read back only in onFirstVisible, so mReqType stays 0
     * until then.
     */
    public static ActiveFocusFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ActiveFocusFragment fragment = new ActiveFocusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        RecyclerView recyclerView = rootView.findViewById(R.id.content_rv);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        noFocusTv = rootView.findViewById(R.id.no_focus_tv);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getActiveList(refreshlayout, true, 1);
            }
        });
        // Asks for the page after the last one loaded; mCurrentPage changes only when the response
        // succeeds, so a failed load-more retries the same page.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getActiveList(refreshlayout, false, mCurrentPage + 1);
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ActiveListAdapter2(mContext);
        recyclerView.setAdapter(mAdapter);
        // The adapter receives listener only here, so a later setChatTaListener call does not
        // reach it.
        mAdapter.setOnChatTaListener(listener);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_focus_layout;
    }

    @Override
    protected void onFirstVisible() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.mReqType = bundle.getInt("type");
        }

        mHaveFirstVisible = true;

        // The first load goes through the refresh path, so it replaces the list rather than
        // appending to it.
        getActiveList(mRefreshLayout, true, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume after the first visibility reloads page 1, which clears any extra pages
        // already loaded.
        if (mHaveFirstVisible) {
            getActiveList(mRefreshLayout, true, 1);
        }
    }

    // 获取动态列表
    private void getActiveList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        // userId, page and reqType go through SignUtils.signRequestParams and are sent as a single "param"
        // field.
        Map<String, String> map = new HashMap<>();
        map.put("userId", mContext.getUserIdString());
        map.put("page", String.valueOf(page));
        map.put("reqType", String.valueOf(mReqType));

        OkHttpUtils.post().
                url("https://app.example/chat/app/getUserDynamicList.html").
                addParams("param", SignUtils.signRequestParams(map)).
                build().execute(new ResponseCallback<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> response, int id) {
                // Only m_istatus equal to 1 counts as success; a null response or any other status
                // shows the system-error toast.
                if (response != null && response.m_istatus == 1) {
                    if (response.m_object != null) {
                        List<ActiveBean<ActiveFileBean>> activeBeanList = response.m_object.data;
                        // A null data list skips this block and falls through to the plain spinner
                        // finish below, leaving mFocusBeans and mCurrentPage untouched.
                        if (activeBeanList != null) {
                            int size = activeBeanList.size();
                            if (isRefresh) {
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                mFocusBeans.addAll(activeBeanList);
                                mAdapter.loadData(mFocusBeans);

                                refreshLayout.finishRefresh();
                                // A full page (10 or more items) turns load-more back on; a
                                // shorter page is handled by the size check below.
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                // The counter advances only here: with page 1 loaded, load-more
                                // requests page 2, and a success sets mCurrentPage to 2.
                                mCurrentPage++;
                                mFocusBeans.addAll(activeBeanList);
                                mAdapter.loadData(mFocusBeans);
                                // A full page finishes the load-more spinner here; a short page is
                                // finished instead by finishLoadMoreWithNoMoreData below.
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            showNoMessage();

                            // A page of fewer than 10 items, for example 4, marks the list as
                            // having no more data after either a refresh or a load-more.
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Returning skips the generic finish calls below, so the spinner is
                            // not finished a second time.
                            return;
                        }
                    }
                    // Reached when m_object or its data is null; the list stays as it was and only
                    // the spinner stops.
                    showNoMessage();
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    showNoMessage();
                    ToastUtils.showToast(getContext(), R.string.system_error);

                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The existing list is kept on a network failure, so the label reflects the data
                // loaded before.
                showNoMessage();
                ToastUtils.showToast(getContext(), R.string.system_error);

                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void showNoMessage() {
        // The label is hidden whenever at least one item is loaded.
        if (mFocusBeans.size() > 0) {
            noFocusTv.setVisibility(View.GONE);
        } else {
            if (mReqType == 0)
                noFocusTv.setText(R.string.now_no_active);
            else if (mReqType == 2)
                noFocusTv.setText(R.string.no_focus);

            noFocusTv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Store the listener before initView runs, because the adapter is only given it there.
     */
    public void setChatTaListener(ChatTaListener listener) {
        this.listener = listener;
    }

}
