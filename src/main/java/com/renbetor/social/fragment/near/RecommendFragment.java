/*
 * Shows a paged list of GirlListBean entries, with a banner image above it that opens a web page
 * when tapped. initView finds the views, requests the banner, builds the list and loads page 1.
 * After that, the pull-to-refresh and load-more listeners drive getGirlList. Every request signs
 * its parameter map into a single "param" form field and posts it. The callbacks then update
 * shared state: url from the banner, and mCurrentPage plus mFocusBeans from the list pages. mType
 * picks which of three list endpoints is used and is also handed to the adapter.
 */
package com.renbetor.social.fragment.near;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.adapter.RecommendAdapter;
import com.renbetor.social.activity.CommonWebViewActivity;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.BannerBean;
import com.renbetor.social.bean.GirlListBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.helper.ImageLoader;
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

import okhttp3.Call;

/**
 * 发现: 推荐
 */

public class RecommendFragment extends BaseFragment {
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mContentRv;
    ImageView ivTop;

    /**
     * Created in initRecycler; getGirlList's response handler calls setItems on it, so it must
     * exist before the first list response arrives.
     */
    private RecommendAdapter mAdapter;
    /**
     * Selects the list endpoint in getGirlList: 0 and 1 each have their own URL, and any other
     * value uses the third. The adapter receives the value once, when it is built, so a change
     * after initView affects later requests but not the adapter.
     */
    int mType;
    /**
     * Link of the first banner. The banner tap opens it only when it is non-null and contains
     * "http", so a tap before the banner response arrives does nothing.
     */
    private String url;
    /**
     * Last page loaded successfully. It moves only when a response with a data list arrives, so a
     * failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * Backing list for the adapter: a refresh replaces its contents, a load-more appends to it,
     * and the same list object is passed to setItems each time.
     */
    private List<GirlListBean> mFocusBeans = new ArrayList<>();

    /**
     * Set to true once onFirstVisible runs and never reset in this class; public so other code can
     * read it.
     */
    public boolean mHaveFirstVisible = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_recommend_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mContentRv = view.findViewById(R.id.content_rv);
        ivTop = view.findViewById(R.id.iv_top);

        // The banner and the first list page are requested independently, so their responses may
        // arrive in either order.
        getBannerList();
        initRecycler();
        // Runs after initRecycler so that mAdapter and the refresh listeners exist when this first
        // page's response is handled.
        getGirlList(mRefreshLayout, true, 1);
        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(url != null && url.contains("http")) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("title", "通知");
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onFirstVisible() {
        mHaveFirstVisible = true;
    }

    /**
     * 获取轮播图
     */
    private void getBannerList() {
        // The map holds only userId; SignUtils turns it into the value sent as the single form
        // field "param".
        Map<String, String> map = new HashMap<>();
        map.put("userId", mContext.getUserIdString());
        OkHttpUtils.post().url("https://app.service.example/chat/app/getBannerList.html").addParams("param",SignUtils.signRequestParams(map)).build().execute(new ResponseCallback<BaseListResponse<BannerBean>>() {
            @Override
            public void onResponse(BaseListResponse<BannerBean> response, int id) {
                handleResponse((BaseListResponse<BannerBean>) response, id);
            }

            public void handleResponse(BaseListResponse<BannerBean> response, int id) {
                // m_istatus 1 marks success. With a failed status or an empty banner list, ivTop
                // is left as the layout shows it and url keeps its previous value.
                if (response != null && response.m_istatus == 1) {
                    List<BannerBean> beans = response.m_object;
                    if (beans != null && beans.size() > 0) {
                        // Only the first banner is used: its image goes into ivTop and its link
                        // becomes the tap target.
                        ImageLoader.loadImage(mContext, beans.get(0).t_img_url, ivTop);
                        url = beans.get(0).t_link_url;
                    }
                }
            }
        });
    }

    /**
     * 获取主播列表
     *
     * @param refresh 是否刷新
     * @param page 页码
     */
    private void getGirlList(final RefreshLayout refreshLayout, final boolean refresh, final int page) {
        String baseUrl;
        if (mType == 0) {
            baseUrl = "https://app.service.example/chat/app/getHomeNominateList.html";
        } else if (mType == 1) {
            baseUrl = "https://app.service.example/chat/app/getTryCompereList.html";
        } else {
            baseUrl = "https://app.service.example/chat/app/getNewCompereList.html";
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        // Pages count from 1: initView and pull-to-refresh send 1, and load-more sends
        // mCurrentPage + 1.
        params.put("page", String.valueOf(page));

        OkHttpUtils.post().url(baseUrl).addParams("param",SignUtils.signRequestParams(params)).build().execute(new ResponseCallback<BaseResponse<PageBean<GirlListBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<GirlListBean>> response, int id) {
                handleResponse((BaseResponse<PageBean<GirlListBean>>) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure only the indicator matching the request type is finished;
                // no toast is shown, and the list and mCurrentPage stay as they were.
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            public void handleResponse(BaseResponse<PageBean<GirlListBean>> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    PageBean<GirlListBean> pageBean = response.m_object;
                    if (pageBean != null) {
                        List<GirlListBean> beans = pageBean.data;
                        if (beans != null) {
                            int size = beans.size();
                            // A full page is 10 items. Example: a refresh returning 10 entries
                            // resets mCurrentPage to 1, replaces the list, finishes the refresh
                            // and enables load-more; a refresh returning 4 entries also marks that
                            // there is no more data.
                            if (refresh) {
                                mCurrentPage = 1;

                                mFocusBeans.clear();
                                mFocusBeans.addAll(beans);
                                mAdapter.setItems(mFocusBeans);
                                refreshLayout.finishRefresh();
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                // The next page number is committed only here, after data has
                                // arrived. Example: with mCurrentPage at 2, a request for page 3
                                // that returns 10 items sets mCurrentPage to 3 and grows the list
                                // by 10.
                                mCurrentPage++;
                                mFocusBeans.addAll(beans);
                                mAdapter.setItems(mFocusBeans);
                                // With fewer than 10 items this plain finish is skipped, and
                                // finishLoadMoreWithNoMoreData below ends the load instead.
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // Applies to both branches: a page shorter than 10 items marks the
                            // layout as having no more data.
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // A success status without a page object is shown as a system error, and
                        // the indicator matching the request type is ended.
                        ToastUtils.showToast(getContext(), R.string.system_error);
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    // A null response or any status other than 1 shows the same error toast and
                    // ends the indicator.
                    ToastUtils.showToast(getContext(), R.string.system_error);
                    if (refresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    /**
     * 初始化recycler
     */
    private void initRecycler() {
        // Pull-to-refresh always restarts from page 1. The callback's own RefreshLayout is passed
        // through so that the matching finish call ends this gesture.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGirlList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Reads mCurrentPage at the time of the gesture; the field is only bumped when
                // this page's response arrives.
                getGirlList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        // Nested scrolling is disabled, so the RecyclerView does not dispatch its scrolls to
        // nested-scrolling parents.
        mContentRv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new RecommendAdapter(getContext(), mType);
        mContentRv.setAdapter(mAdapter);
    }
}
