/*
 * Shows a paged, pull-to-refresh list of date posts that can be filtered by four dropdown menus:
 * time ordering, theme, city and sex. The time and sex menus are built locally. The theme and city
 * options come from two server calls made on first visibility, together with the first page load.
 * Picking any menu entry goes through onSingleChanged, which stores that entry's value in one of
 * four filter fields and reloads page 1. getActiveList sends those fields with a page number and
 * merges the results into mFocusBeans, which feeds both the adapter and the empty-list hint.
 */
package com.renbetor.social.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ActiveListAdapter2;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActiveBean;
import com.renbetor.social.bean.ActiveFileBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.fragment.near.ChatTaListener;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import fj.dropdownmenu.lib.view.DropdownButton;
import fj.dropdownmenu.lib.view.DropdownColumnView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing SingleRow makes this fragment the selection callback for every dropdown; the row
 * index passed to each setSingleRow call (0 time, 1 theme, 2 city, 3 sex) is the itemPos that
 * onSingleChanged switches on.
 */
public class YuehuiFragment extends BaseFragment implements fj.dropdownmenu.lib.concat.DropdownI.SingleRow {
    private SmartRefreshLayout mRefreshLayout;
    private ActiveListAdapter2 mAdapter;
    /**
     * Holds every item loaded so far across pages; a refresh clears it and a load-more appends to
     * it, and the adapter is always reloaded from this list.
     */
    List<ActiveBean<ActiveFileBean>> mFocusBeans = new ArrayList<>();
    /**
     * Last page successfully loaded. A refresh resets it to 1 and a load-more adds 1 only after a
     * response with a list arrives, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    private TextView noFocusTv;

    /**
     * Set in onFirstVisible so that onResume reloads only after the first load has run.
     */
    private boolean mHaveFirstVisible;
    private ChatTaListener listener;

    @fj.dropdownmenu.lib.ion.ViewInject(value = R.id.timeType)
    private DropdownButton btnTimeType; // 发布约会时间

    @fj.dropdownmenu.lib.ion.ViewInject(value = R.id.dateType)
    private DropdownButton btnDateType; // 约会主题

    @fj.dropdownmenu.lib.ion.ViewInject(value = R.id.cityType)
    private DropdownButton brnCityType; // 约会城市

    @fj.dropdownmenu.lib.ion.ViewInject(value = R.id.sexType)
    private DropdownButton brnSexType;  // 约会男女

    @fj.dropdownmenu.lib.ion.ViewInject(value = R.id.timeView)
    private DropdownColumnView timeView;

    @fj.dropdownmenu.lib.ion.ViewInject(value = R.id.dateView)
    private DropdownColumnView dateView;

    @fj.dropdownmenu.lib.ion.ViewInject(value = R.id.cityView)
    private DropdownColumnView cityView;

    @fj.dropdownmenu.lib.ion.ViewInject(value = R.id.sexView)
    private DropdownColumnView sexView;

    /**
     * One overlay view shared by all four dropdowns through setButton.
     */
    private View mask;

    /**
     * The four filter values are sent as-is with every list request; an empty string matches the
     * value of each menu's first, unrestricted entry.
     */
    private String city = "";
    private String sex = "";
    /**
     * Starts as "0" to match the value of the time item preselected at index 0 in initTimeData.
     */
    private String timeType = "0";
    private String dateType = "";

    private List<fj.dropdownmenu.lib.pojo.DropdownItemObject> timeList = new ArrayList<>();
    private List<fj.dropdownmenu.lib.pojo.DropdownItemObject> dateList = new ArrayList<>();
    private List<fj.dropdownmenu.lib.pojo.DropdownItemObject> cityList = new ArrayList<>();
    private List<fj.dropdownmenu.lib.pojo.DropdownItemObject> sexList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_yuehui_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        RecyclerView contentRv = rootView.findViewById(R.id.content_rv);

        mask = rootView.findViewById(R.id.mask);
        btnTimeType = (DropdownButton) rootView.findViewById(R.id.timeType);
        btnDateType = (DropdownButton) rootView.findViewById(R.id.dateType);
        brnCityType = (DropdownButton) rootView.findViewById(R.id.cityType);
        brnSexType = (DropdownButton) rootView.findViewById(R.id.sexType);

        timeView = (DropdownColumnView) rootView.findViewById(R.id.timeView);
        dateView = (DropdownColumnView) rootView.findViewById(R.id.dateView);
        cityView = (DropdownColumnView) rootView.findViewById(R.id.cityView);
        sexView = (DropdownColumnView) rootView.findViewById(R.id.sexView);

        noFocusTv = rootView.findViewById(R.id.no_focus_tv);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh always reloads from page 1 with the current filters.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getActiveList(refreshlayout, true, 1);

            }
        });
        // Load-more requests the page after mCurrentPage; the counter itself only moves when the
        // response arrives.
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getActiveList(refreshlayout, false, mCurrentPage + 1);
            }
        });

        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ActiveListAdapter2(mContext);
        contentRv.setAdapter(mAdapter);
        // The adapter receives the listener only here, so setChatTaListener must run before
        // initView or the adapter keeps a null listener.
        mAdapter.setOnChatTaListener(listener);

        fj.dropdownmenu.lib.utils.DropdownUtils.initFragment(getActivity(), this, rootView);
        fj.dropdownmenu.lib.ion.ViewUtils.injectFragmentViews(this, rootView);

        //1.初始化各项数据
        initTimeData();

    }

    /**
     * Builds the two menus whose options are fixed: time ordering with values "0" and "1", and
     * sex, where the unrestricted entry sends "", 男 sends "1" and 女 sends "0".
     */
    private void initTimeData() {

        // 初始化时间排序
        fj.dropdownmenu.lib.pojo.DropdownItemObject timeDropdownItem0 = new fj.dropdownmenu.lib.pojo.DropdownItemObject(0, "发布时间", "0");
        fj.dropdownmenu.lib.pojo.DropdownItemObject timeDropdownItem1 = new fj.dropdownmenu.lib.pojo.DropdownItemObject(1, "约会时间", "1");

        timeList.add(timeDropdownItem0);
        timeList.add(timeDropdownItem1);

        timeView.setSingleRow(0, this)
                .setSingleRowList(timeList, 0)
                .setButton(btnTimeType, mask)
                .show();

        // 初始化性别
        fj.dropdownmenu.lib.pojo.DropdownItemObject sexDropdownItem = new fj.dropdownmenu.lib.pojo.DropdownItemObject(0, "不限性别", "");
        fj.dropdownmenu.lib.pojo.DropdownItemObject sexDropdownItem1 = new fj.dropdownmenu.lib.pojo.DropdownItemObject(1, "男", "1");
        fj.dropdownmenu.lib.pojo.DropdownItemObject sexDropdownItem2 = new fj.dropdownmenu.lib.pojo.DropdownItemObject(2, "女", "0");

        sexList.add(sexDropdownItem);
        sexList.add(sexDropdownItem1);
        sexList.add(sexDropdownItem2);

        sexView.setSingleRow(3, this)
                .setSingleRowList(sexList, 0)
                .setButton(brnSexType, mask)
                .show();

    }

    /**
     * Posts the signed user id and, on status 1, rebuilds the city menu as a leading all-cities
     * entry with value "" followed by one entry per returned string, used as both label and value.
     * A null response or other status leaves the menu untouched.
     */
    private void getCityList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://api.example/chat/app/getCityList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<String>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<String>> response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<String>> response, int id) {
                        if (response == null) {
                            return;
                        }

                        if (response.m_istatus == 1) {
                            PageBean<String> pageBean = response.m_object;
                            if (pageBean != null) {
                                // A null data list still produces a menu holding only the
                                // all-cities entry.
                                List<String> list = pageBean.data != null ? pageBean.data : new ArrayList<String>();
                                // 初始化城市
                                cityList.clear();
                                // The all entry takes id -1 so the server entries can keep ids 0
                                // upward from the loop index.
                                fj.dropdownmenu.lib.pojo.DropdownItemObject dropdownItem = new fj.dropdownmenu.lib.pojo.DropdownItemObject(-1, "全部城市", "");
                                cityList.add(dropdownItem);

                                for (int i = 0; i < list.size(); i++) {
                                    cityList.add(new fj.dropdownmenu.lib.pojo.DropdownItemObject(i, list.get(i), list.get(i)));
                                }

                                cityView.setSingleRow(2, YuehuiFragment.this)
                                        .setSingleRowList(cityList, -1)
                                        .setButton(brnCityType, mask)
                                        .show();
                            }
                        }
                    }
                });

    }

    /**
     * Starts the city, theme and list requests together. They do not depend on each other, so the
     * first list page uses the default filters no matter which response comes back first.
     */
    @Override
    protected void onFirstVisible() {
        mHaveFirstVisible = true;

        //2.网络获取各项目数据
        getCityList();
        getYuehuiType();

        getActiveList(mRefreshLayout, true, 1);
    }

    /**
     * Same flow as getCityList but for the theme menu (row 1), led by an all-themes entry whose
     * value "" clears the theme filter.
     */
    private void getYuehuiType() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://api.example/chat/app/getDateTypeList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<String>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<String>> response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<String>> response, int id) {
                        if (response == null) {
                            return;
                        }

                        if (response.m_istatus == 1) {
                            PageBean<String> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<String> list = pageBean.data != null ? pageBean.data : new ArrayList<String>();
                                // 初始化主题
                                dateList.clear();
                                fj.dropdownmenu.lib.pojo.DropdownItemObject item1 = new fj.dropdownmenu.lib.pojo.DropdownItemObject(-1, "全部主题", "");
                                dateList.add(item1);
                                for (int i = 0; i < list.size(); i++) {
                                    dateList.add(new fj.dropdownmenu.lib.pojo.DropdownItemObject(i, list.get(i), list.get(i)));
                                }

                                dateView.setSingleRow(1, YuehuiFragment.this)
                                        .setSingleRowList(dateList, -1)
                                        .setButton(btnDateType, mask)
                                        .show();
                            }
                        }
                    }
                });
    }

    /**
     * After first visibility, every resume reloads page 1 with the current filters, which replaces
     * any pages loaded before.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mHaveFirstVisible) {
            getActiveList(mRefreshLayout, true, 1);
        }
    }

    /**
     * isRefresh chooses between replacing and appending the list, and nextPage is sent as the page
     * parameter. A page with fewer than 10 items is treated as the last one.
     */
    private void getActiveList(final RefreshLayout refreshLayout, final boolean isRefresh, final int nextPage) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        params.put("page", String.valueOf(nextPage));
        params.put("timeType", this.timeType);
        params.put("dateType", this.dateType);
        params.put("city", this.city);
        params.put("sex", this.sex);

        com.zhy.http.okhttp.OkHttpUtils.post()
                .url("https://api.example/chat/app/getDateFilterList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            PageBean<ActiveBean<ActiveFileBean>> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<ActiveBean<ActiveFileBean>> list = pageBean.data;
                                // If a successful response carries no list, the items and the
                                // empty hint stay as they were, and the refresh or load-more is
                                // only finished.
                                if (list != null) {
                                    int size = list.size();
                                    for (int i = 0; i < size; i++) {
                                        // Every received item is stamped with t_type 1 before it
                                        // reaches the adapter.
                                        list.get(i).t_type = 1;
                                    }

                                    // Example: a refresh returns 10 items, so mCurrentPage becomes
                                    // 1, the list is replaced and load-more is enabled. The next
                                    // load-more asks for page 2. If it returns 4 items,
                                    // mCurrentPage becomes 2, the list holds 14 and no more data
                                    // is signalled.
                                    if (isRefresh) {
                                        mCurrentPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(list);
                                        mAdapter.loadData(mFocusBeans);
                                        refreshLayout.finishRefresh();
                                        // Load-more is only ever enabled here; a short first page
                                        // is closed off by the no-more-data call below instead.
                                        if (size >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        mCurrentPage++;
                                        mFocusBeans.addAll(list);
                                        mAdapter.loadData(mFocusBeans);
                                        // A full page ends load-more normally; a short page skips
                                        // this and is ended by finishLoadMoreWithNoMoreData below.
                                        if (size >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }

                                    // Runs after the merge so the empty hint reflects the updated
                                    // list.
                                    showNoMessage();

                                    if (size < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    return;
                                }
                            }
                            // Reached on status 1 when the page object or its data is null; only
                            // the refresh or load-more indicator is stopped.
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }

                        } else {
                            // A null response or non-1 status keeps the items already shown and
                            // shows an error toast; the empty hint is recomputed from those kept
                            // items.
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
                        // Network failures get the same handling as an error status: toast, hint
                        // recomputed and indicator stopped.
                        super.onError(call, e, id);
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

    /**
     * 空数据
     */
    private void showNoMessage() {
        // The hint depends only on the accumulated list, so it stays hidden after a failed request
        // if earlier items are still shown.
        if (mFocusBeans.size() > 0) {
            noFocusTv.setVisibility(View.GONE);
        } else {
            noFocusTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据筛选改变
     */
    @Override
    public void onSingleChanged(int itemPos, fj.dropdownmenu.lib.pojo.DropdownItemObject item) {

        // Only the filter for the changed row is updated; the other three keep their earlier
        // values, so the filters combine.
        switch (itemPos) {
            case 0:
                this.timeType = item.getValue();
                break;
            case 1:
                this.dateType = item.getValue();
                break;
            case 2:
                this.city = item.getValue();
                break;
            case 3:
                this.sex = item.getValue();
                break;
        }
        // Every selection, including one with an itemPos outside 0 to 3, reloads from page 1 and
        // replaces the list.
        getActiveList(mRefreshLayout, true, 1);
    }

    /**
     * Only stores the listener; the adapter receives it in initView, so calls made after that do
     * not reach the adapter.
     */
    public void setChatTaListener(ChatTaListener listener) {
        this.listener = listener;
    }
}
