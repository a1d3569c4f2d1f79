/*
 * Lists the posts of the user whose id getUserIdString returns, with pull-to-refresh, paged
 * load-more and a right-side button that opens PostActiveActivity. Every fetch goes through
 * getActiveList, which posts a signed page request. Its callback either replaces the items
 * (refresh) or appends them (load more), then stops the refresh layout's indicator. mFocusBeans
 * and mCurrentPage are the shared state: the adapter receives the same list on every update, and
 * the counter decides which page the next load-more requests.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ActiveListAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActiveBean;
import com.renbetor.social.bean.ActiveFileBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.callback.BooleanResultListener;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSelfActiveActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rl_empty)
    RelativeLayout emptyRoot;

    private ActiveListAdapter mAdapter;

    /**
     * Number of the last page merged into the list; reset to 1 on refresh and advanced only when a
     * load-more response carries a list, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;

    /**
     * The one list the adapter shows; cleared and refilled on refresh, appended to on load-more,
     * then handed over again through setData.
     */
    private List<ActiveBean<ActiveFileBean>> mFocusBeans = new ArrayList<>();

    /**
     * Shows the empty view on true and hides it on false; it goes to the adapter with every
     * setData call.
     */
    private BooleanResultListener listener = new BooleanResultListener() {
        @Override
        public void onResult(Boolean aBoolean) {
            if (aBoolean) {
            emptyRoot.setVisibility(View.VISIBLE);
            } else {
                emptyRoot.setVisibility(View.GONE);
            }
        }
    };


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_user_self_active_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.my_active);
        setRightImage(R.mipmap.active_add);
        initRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one on every resume, so the list is fetched again after returning from
        // PostActiveActivity.
        getActiveList(mRefreshLayout,true,1);
    }

    /**
     * isRefresh picks whether the result replaces or extends the list and which indicator is
     * stopped, so callers pass the layout whose gesture started the request.
     */
    private void getActiveList(final RefreshLayout refreshLayout, final boolean isRefresh, final int pageCode){

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", getUserIdString());
        paramMap.put("page", String.valueOf(pageCode));

        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://api.example/chat/app/getOwnDynamicList.html")
                .addParams("param", SignUtils.signRequestParams(paramMap))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> o, int id) {
                        handleResponse((BaseResponse) o, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> response, int id) {
                        // Drops the response once the activity is closing, so no views are
                        // touched.
                        if (isFinishing()){
                            return;
                        }
                        // A missing response or any status other than 1 is a failure: the empty
                        // view follows the items already shown, an error toast appears and the
                        // pending indicator stops.
                        if (null == response || response.m_istatus != 1){
                            showNoMessage();
                            ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                            if (isRefresh){
                                refreshLayout.finishRefresh();
                            }else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        PageBean<ActiveBean<ActiveFileBean>> data = response.m_object;
                        // A success status with no page object is handled like a failure.
                        if (null == data){
                            showNoMessage();
                            ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        // If the list is null, items and page counter stay unchanged.
                        List<ActiveBean<ActiveFileBean>> articleInfoList = data.data;
                        if (null != articleInfoList){
                            int pageSize = articleInfoList.size();
                            // Refresh example: a first page of 4 items resets the counter to 1 and
                            // replaces the list; with 0 items the empty view shows and
                            // pull-to-refresh is switched off, leaving onResume as the only
                            // reload.
                            if (isRefresh) {
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                mFocusBeans.addAll(articleInfoList);
                                mAdapter.setData(mFocusBeans, listener);
                                if (mFocusBeans.size()>0) {
                                    mRefreshLayout.setEnableRefresh(true);
                                    emptyRoot.setVisibility(View.GONE);
                                } else {
                                    mRefreshLayout.setEnableRefresh(false);
                                    emptyRoot.setVisibility(View.VISIBLE);
                                }
                                refreshLayout.finishRefresh();
                                // Ten items counts as a full page; only then is load-more switched
                                // on, and a shorter page is taken as the last one.
                                if (pageSize >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                // The empty view is set from the items held before this page is
                                // appended; the counter then moves to the page just fetched, e.g.
                                // from 2 to 3 after page 3 arrives.
                                showNoMessage();
                                mCurrentPage++;
                                mFocusBeans.addAll(articleInfoList);
                                mAdapter.setData(mFocusBeans, listener);
                                if (pageSize >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // Applies on both paths: any page under ten items, an empty one
                            // included, ends load-more with no more data.
                            if (pageSize < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After the base handling, only the indicator is stopped; list, counter
                        // and empty view stay as they were.
                        super.onError(call, e, id);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Decides from the items currently held, not from the response being handled.
     */
    public void showNoMessage(){
        if (mFocusBeans.size()>0) {
            emptyRoot.setVisibility(View.GONE);
        } else {
            emptyRoot.setVisibility(View.VISIBLE);
        }
    }


    private void initRecycler() {

        // Moves the base activity's right-hand text 15 dp in from the edge, converted to pixels
        // for the screen density; the params are edited in place.
        final RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mRightTv.getLayoutParams();
        ll.rightMargin = DensityUtil.dp2px(getApplicationContext(),15f);

        mRightAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PostActiveActivity.class);
                startActivity(intent);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getActiveList(refreshLayout,true,1);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last one merged; mCurrentPage itself changes only
                // when that page arrives.
                getActiveList(refreshLayout,false,mCurrentPage+1);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new ActiveListAdapter(this);
        mContentRv.setAdapter(mAdapter);
    }
}
