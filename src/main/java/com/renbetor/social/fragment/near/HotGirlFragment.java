/*
 * Shows a two-column grid of user entries from the home-page list endpoint. Pull-to-refresh
 * reloads page 1, and load-more fetches the next page. mCurrentPage and mGirlListBeans carry state
 * between requests: a refresh resets the page to 1 and replaces the list, while a load-more
 * appends and advances the page only after its response arrives. A page with fewer than 10 items
 * marks the end of the data, and a refresh page of 10 or more turns load-more on. The first load
 * runs from onFirstVisible, which relies on initView having set up the layout and adapter.
 */
package com.renbetor.social.fragment.near;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbetor.social.R;
import com.renbetor.social.adapter.HotGirlAdapter;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.GirlListBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotGirlFragment extends BaseFragment {

    private HotGirlAdapter mGridAdapter;
    /**
     * Holds every page loaded so far; the adapter is given this same list after each update.
     */
    private List<GirlListBean> mGirlListBeans = new ArrayList<>();
    /**
     * Last page successfully loaded; load-more requests the page after it.
     */
    private int mCurrentPage = 1;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set once the first load has been started from onFirstVisible.
     */
    public boolean mHaveFirstVisible = false;

    @Override
    protected int initLayout() {
        return R.layout.fragment_girl_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        RecyclerView mRecyclerView = rootView.findViewById(R.id.content_rv);
        mRecyclerView.setNestedScrollingEnabled(false);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Always requests page 1; mCurrentPage is reset only when the response arrives.
                getGirlList(mRefreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After pages 1 and 2 have loaded, mCurrentPage is 2 and this requests page 3. The
                // counter moves only on success, so a failed load-more asks for the same page
                // again.
                getGirlList(mRefreshLayout, false, mCurrentPage + 1);
            }
        });
        // Two columns, and the span lookup gives each item a single cell, so each row holds two
        // items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mGridAdapter = new HotGirlAdapter(mContext);
        mRecyclerView.setAdapter(mGridAdapter);
    }

    @Override
    protected void onFirstVisible() {
        mHaveFirstVisible = true;
        // Sent as a refresh, so a successful response resets the page to 1 and replaces the list,
        // whatever mCurrentPage held.
        getGirlList(mRefreshLayout, true, mCurrentPage);
    }

    private void getRecommendList(final boolean isRefresh) {
        final Map<String, String> parmasValue = new HashMap<>();
        parmasValue.put("userId", mContext.getUserIdString());
        parmasValue.put("page", "1");

        com.zhy.http.okhttp.OkHttpUtils.post().url("https://api.example/chat/app/getHomePageList.html")
                .addParams("param", SignUtils.signRequestParams(parmasValue)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<GirlListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<GirlListBean>> response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<GirlListBean>> response, int Id) {
                        // Only status 1 with a non-null page adds anything. A null or empty data
                        // list is forwarded to addGirls as a new empty list.
                        if (response != null && response.m_istatus == 1) {
                            PageBean<GirlListBean> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<GirlListBean> dataList = pageBean.data;
                                if (dataList != null && dataList.size() > 0) {
                                    mGridAdapter.addGirls(dataList);
                                } else {
                                    List<GirlListBean> dataList2 = new ArrayList<>();
                                    mGridAdapter.addGirls(dataList2);
                                }

                            }
                        }
                    }

                });
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }

    }

    /**
     * Posts the user id, the page number and queryType 0, signed into a single "param" field.
     * isRefresh decides whether the result replaces or extends mGirlListBeans, and which animation
     * on the layout gets finished.
     */
    private void getGirlList(final RefreshLayout refreshLayout, final boolean isRefresh, final int currentPage) {
        Map<String, String> parmasValue = new HashMap<>();
        parmasValue.put("userId", mContext.getUserIdString());
        parmasValue.put("page", String.valueOf(currentPage));
        parmasValue.put("queryType", String.valueOf(0));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://api.example/chat/app/getHomePageList.html")
                .addParams("param", SignUtils.signRequestParams(parmasValue)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<GirlListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<GirlListBean>> response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<GirlListBean>> response, int Id) {
                        if (response != null && response.m_istatus == 1) {
                            PageBean<GirlListBean> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<GirlListBean> dataList = pageBean.data;
                                // With status 1 but a null page or data, the list and the page
                                // counter are left untouched and the layout is only finished.
                                if (dataList != null) {
                                    int size = dataList.size();
                                    if (isRefresh) {
                                        // Reset only here, once page 1 has actually arrived.
                                        mCurrentPage = 1;
                                        mGirlListBeans.clear();
                                        mGirlListBeans.addAll(dataList);
                                        mGridAdapter.setGirls(mGirlListBeans);
                                        refreshLayout.finishRefresh();
                                        if (size >= 10) {
                                            // A refresh page of 10 or more items suggests more
                                            // data, so load-more is switched on.
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // For example, with mCurrentPage at 2, a load-more that
                                        // receives page 3 with 10 items sets it to 3 and finishes
                                        // the load normally.
                                        mCurrentPage++;
                                        mGirlListBeans.addAll(dataList);
                                        mGridAdapter.setGirls(mGirlListBeans);
                                        if (size >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }

                                    }
                                    // Applies to both branches. A refresh returning 4 items first
                                    // finishes the refresh, then marks no more data so load-more
                                    // stops asking. A load-more returning 4 items is finished here
                                    // instead of through finishLoadMore.
                                    if (size < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }

                                }

                            }
                            if (pageBean == null || pageBean.data == null) {
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            // A null response or a status other than 1 leaves the list and counter
                            // unchanged; only the matching animation is ended.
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
                        // On error the list and page counter stay as they were, and only the
                        // animation matching the request type is ended.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void getBannerList() {
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
