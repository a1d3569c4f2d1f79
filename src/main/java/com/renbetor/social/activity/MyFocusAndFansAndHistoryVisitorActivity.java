/*
 * Shows one paged list of users, either followed users, followers or recent visitors, picked by
 * the integer "type" intent extra. Each screen resume and each pull-to-refresh asks for page 1,
 * and each load-more asks for the page after mCurrentPage. All three request methods feed the same
 * showData and showError handlers, which update the shared mFocusBeans list, the NearAdapter, the
 * paging counter and the refresh layout's state. onContentAdded must run before any request,
 * because it wires the listeners, creates the adapter and reads type.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.NearAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.NearBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.net.ResponseCallback;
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

public class MyFocusAndFansAndHistoryVisitorActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.no_focus_tv)
    TextView mNoFocusTv;

    private NearAdapter mAdapter;
    /**
     * Holds every item loaded so far. A refresh replaces its contents and a load-more appends to
     * it, and it is handed to the adapter after each change.
     */
    private List<NearBean> mFocusBeans = new ArrayList<>();
    /**
     * The last page that loaded successfully. It is reset to 1 on refresh and raised by one only
     * after a load-more succeeds, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    // 1 = focus list, 2 = fans list, 3 = visitor history
    private int type;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_focus_layout);
    }

    @Override
    protected void onContentAdded() {
        initRecycler();
        // Defaults to 0 when the extra is missing, in which case no title is set and none of the
        // type branches below or in the listeners sends a request.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitle(R.string.mine_focus);
        } else if (type == 2) {
            setTitle(R.string.mine_fans);
        } else if (type == 3) {
            setTitle(R.string.historical_visitor);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (type == 1) {
            getFocusList(mRefreshLayout, true, 1);
        } else if (type == 2) {
            getFansList(mRefreshLayout, true, 1);
        } else if (type == 3) {
            getHistorVisitorList(mRefreshLayout, true, 1);
        }
    }

    /**
     * Sends a signed POST for one page of followed users. The user id and page go through
     * SignUtils and travel as the single "param" field, and the result goes to showData or
     * showError. It differs from the two methods below only in its URL.
     */
    private void getFocusList(RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("page", String.valueOf(page));
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.example/chat/app/getFollowList.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<NearBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<NearBean>> response, int id) {
                        handleResponse((BaseResponse<PageBean<NearBean>>) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<NearBean>> response, int id) {
                        showData(response, isRefresh, refreshLayout);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showError(isRefresh, refreshLayout);
                    }
                });
    }

    private void getFansList(RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("page", String.valueOf(page));
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.example/chat/app/getFansList.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<NearBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<NearBean>> response, int id) {
                        handleResponse((BaseResponse<PageBean<NearBean>>) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<NearBean>> response, int id) {
                        showData(response, isRefresh, refreshLayout);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showError(isRefresh, refreshLayout);
                    }
                });
    }

    private void getHistorVisitorList(RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("page", String.valueOf(page));
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://app.example/chat/app/getVisitorList.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<NearBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<NearBean>> response, int id) {
                        handleResponse((BaseResponse<PageBean<NearBean>>) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<NearBean>> response, int id) {
                        showData(response, isRefresh, refreshLayout);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        showError(isRefresh, refreshLayout);
                    }
                });
    }

    /**
     * Shared failure path. It refreshes the empty-state text from whatever is already loaded,
     * shows a toast, and ends whichever gesture started the request so the layout does not keep
     * spinning.
     */
    private void showError(boolean isRefresh, RefreshLayout refreshLayout) {
        showNoMessage();
        ToastUtils.showToast(getApplicationContext(), R.string.system_error);
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * Merges one response into the list and settles the refresh layout, using 10 items as the full
     * page size. For example, a refresh that returns 10 items sets the page to 1 and enables
     * load-more, so the next load-more asks for page 2. If that returns 4 items, the page becomes
     * 2, the list holds 14 items, and load-more is closed with no more data.
     */
    private void showData(BaseResponse<PageBean<NearBean>> response, boolean isRefresh, RefreshLayout refreshLayout) {
        // A null response or a status other than 1 counts as an error. A null object or null data
        // list leaves the items as they are.
        if (response != null && response.m_istatus == 1) {
            PageBean<NearBean> object = response.m_object;
            if (object != null) {
                List<NearBean> data = object.data;
                if (data != null) {
                    int size = data.size();
                    if (isRefresh) {
                        mCurrentPage = 1;
                        mFocusBeans.clear();
                        mFocusBeans.addAll(data);
                        // Visitor history passes mode 2 to the adapter, and the focus and fans
                        // lists pass mode 1.
                        if (type != 3) {
                            mAdapter.setData(mFocusBeans, 1);
                        } else {
                            mAdapter.setData(mFocusBeans, 2);
                        }

                        refreshLayout.finishRefresh();
                        // A refresh with fewer than 10 items does not enable load-more here; the
                        // no-more-data call below closes it instead.
                        if (size >= 10) {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        mCurrentPage++;
                        mFocusBeans.addAll(data);
                        if (type != 3) {
                            mAdapter.setData(mFocusBeans, 1);
                        } else {
                            mAdapter.setData(mFocusBeans, 2);
                        }
                        // Only a full page ends load-more normally; a short page is finished by
                        // the no-more-data call below.
                        if (size >= 10) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                    showNoMessage();
                    // fewer than a full page means there is nothing more to load
                    if (size < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    return;
                }
            }
            // Reached on status 1 with a null page object or null data list. The current items are
            // kept and only the gesture is ended.
            showNoMessage();
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            showError(isRefresh, refreshLayout);
        }
    }

    /**
     * Hides the empty-state text when any items are loaded. Otherwise it shows the message that
     * fits the current type, and for an unknown type it shows the text without changing it.
     */
    private void showNoMessage() {
        if (mFocusBeans.size() > 0) {
            mNoFocusTv.setVisibility(View.GONE);
        } else {
            if (type == 1) {
                mNoFocusTv.setText(R.string.no_focus);
            } else if (type == 2) {
                mNoFocusTv.setText(R.string.no_fans);
            } else if (type == 3) {
                mNoFocusTv.setText(R.string.no_visitor);
            }
            mNoFocusTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before the first request, since showData and the listeners use the adapter and
     * refresh layout set up here.
     */
    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (type == 1) {
                    getFocusList(mRefreshLayout, true, 1);
                } else if (type == 2) {
                    getFansList(mRefreshLayout, true, 1);
                } else if (type == 3) {
                    getHistorVisitorList(mRefreshLayout, true, 1);
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (type == 1) {
                    // Asks for the page after the last one that succeeded, and showData raises
                    // mCurrentPage only once that page arrives.
                    getFocusList(mRefreshLayout, false, mCurrentPage + 1);
                } else if (type == 2) {
                    getFansList(mRefreshLayout, false, mCurrentPage + 1);
                } else if (type == 3) {
                    getHistorVisitorList(mRefreshLayout, false, mCurrentPage + 1);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(manager);
        mAdapter = new NearAdapter(this);
        mContentRv.setAdapter(mAdapter);
    }

}
