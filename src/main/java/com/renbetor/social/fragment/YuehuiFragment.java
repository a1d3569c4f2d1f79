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
import com.scwang.smartrefresh.layout.a.i;

import fj.dropdownmenu.lib.view.DropdownButton;
import fj.dropdownmenu.lib.view.DropdownColumnView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YuehuiFragment extends BaseFragment implements fj.dropdownmenu.lib.b.a_2.a_3 {
    private SmartRefreshLayout mRefreshLayout;
    private ActiveListAdapter2 mAdapter;
    private List<ActiveBean<ActiveFileBean>> mFocusBeans = new ArrayList<>();
    private int mCurrentPage = 1;
    private TextView noFocusTv;

    private boolean mHaveFirstVisible;
    private ChatTaListener listener;

    @fj.dropdownmenu.lib.c.a_2(a = R.id.timeType)
    private DropdownButton btnTimeType; // 发布约会时间

    @fj.dropdownmenu.lib.c.a_2(a = R.id.dateType)
    private DropdownButton btnDateType; // 约会主题

    @fj.dropdownmenu.lib.c.a_2(a = R.id.cityType)
    private DropdownButton brnCityType; // 约会城市

    @fj.dropdownmenu.lib.c.a_2(a = R.id.sexType)
    private DropdownButton brnSexType;  // 约会男女

    @fj.dropdownmenu.lib.c.a_2(a = R.id.timeView)
    private DropdownColumnView timeView;

    @fj.dropdownmenu.lib.c.a_2(a = R.id.dateView)
    private DropdownColumnView dateView;

    @fj.dropdownmenu.lib.c.a_2(a = R.id.cityView)
    private DropdownColumnView cityView;

    @fj.dropdownmenu.lib.c.a_2(a = R.id.sexView)
    private DropdownColumnView sexView;

    private View mask;

    private String city = "";
    private String sex = "";
    /**
     * The defaults match the values of the initially selected items: "0" is the value of 发布时间
     * (publish time), and the empty string is the value of the 全部 (all) and 不限 (any) entries.
     */
    private String timeType = "0";
    private String dateType = "";

    private List<fj.dropdownmenu.lib.d.a_2> timeList = new ArrayList<>();
    private List<fj.dropdownmenu.lib.d.a_2> dateList = new ArrayList<>();
    private List<fj.dropdownmenu.lib.d.a_2> cityList = new ArrayList<>();
    private List<fj.dropdownmenu.lib.d.a_2> sexList = new ArrayList<>();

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
        mRefreshLayout.a(new com.scwang.smartrefresh.layout.e.d_2() {
            @Override
            public void a_(i refreshlayout) {
                getActiveList(refreshlayout, true, 1);

            }
        });
        mRefreshLayout.a(new com.scwang.smartrefresh.layout.e.b_2() {
            @Override
            public void a(i refreshlayout) {
                getActiveList(refreshlayout, false, mCurrentPage + 1);
            }
        });

        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ActiveListAdapter2(mContext);
        contentRv.setAdapter(mAdapter);
        // The adapter gets the listener only here. setChatTaListener has to be called before
        // initView, or the adapter never sees it.
        mAdapter.setListener(listener);

        fj.dropdownmenu.lib.e.a_2.a(getActivity(), this, rootView);
        fj.dropdownmenu.lib.c.b_2.a(this, rootView);

        //1.初始化各项数据
        initTimeData();

    }

    private void initTimeData() {

        // 初始化时间排序
        fj.dropdownmenu.lib.d.a_2 timeDropdownItem0 = new fj.dropdownmenu.lib.d.a_2(0, "发布时间", "0");
        fj.dropdownmenu.lib.d.a_2 timeDropdownItem1 = new fj.dropdownmenu.lib.d.a_2(1, "约会时间", "1");

        timeList.add(timeDropdownItem0);
        timeList.add(timeDropdownItem1);

        // Uses index 0, which onSingleChanged maps to the time filter.
        timeView.a(0, this)
                .a(timeList, 0)
                .a(btnTimeType, mask)
                .a();

        // 初始化性别
        fj.dropdownmenu.lib.d.a_2 sexDropdownItem = new fj.dropdownmenu.lib.d.a_2(0, "不限性别", "");
        // Item ids 1 and 2 are display positions, while the values sent to the server are "1" for
        // 男 (male) and "0" for 女 (female).
        fj.dropdownmenu.lib.d.a_2 sexDropdownItem1 = new fj.dropdownmenu.lib.d.a_2(1, "男", "1");
        fj.dropdownmenu.lib.d.a_2 sexDropdownItem2 = new fj.dropdownmenu.lib.d.a_2(2, "女", "0");

        sexList.add(sexDropdownItem);
        sexList.add(sexDropdownItem1);
        sexList.add(sexDropdownItem2);

        // Uses index 3, which onSingleChanged maps to the sex filter.
        sexView.a(3, this)
                .a(sexList, 0)
                .a(brnSexType, mask)
                .a();

    }

    private void getCityList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserId_2());
        com.j.a.a.a_2.e()
                .a("https://api.example/chat/app/getCityList.html")
                .a("param", SignUtils.signRequestParams(params))
                .a()
                .b(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The response is cast unchecked to the generic type that handleResponse
                        // expects.
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<String>> response, int id) {
                        if (response == null) {
                            return;
                        }

                        if (response.m_istatus == 1) {
                            PageBean<String> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<String> list = pageBean.data;
                                // 初始化城市
                                cityList.clear();
                                // The "all" entry has id -1 and is the one selected below. The
                                // cities get ids 0, 1, 2, and so on, in server order, and each
                                // city's value is its own name.
                                fj.dropdownmenu.lib.d.a_2 dropdownItem = new fj.dropdownmenu.lib.d.a_2(-1, "全部城市", "");
                                cityList.add(dropdownItem);

                                for (int i = 0; i < list.size(); i++) {
                                    cityList.add(new fj.dropdownmenu.lib.d.a_2(i, list.get(i), list.get(i)));
                                }

                                // Index 2 maps to the city filter in onSingleChanged.
                                cityView.a(2, YuehuiFragment.this)
                                        .a(cityList, -1)
                                        .a(brnCityType, mask)
                                        .a();
                            }
                        }
                    }
                });

    }

    @Override
    protected void onFirstVisible() {
        // Set before the requests start, so a resume from now on also reloads.
        mHaveFirstVisible = true;

        //2.网络获取各项目数据
        getCityList();
        getYuehuiType();

        // The first load uses the default filter values, because the city and theme menus are
        // filled later by their own responses.
        getActiveList(mRefreshLayout, true, 1);
    }

    private void getYuehuiType() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserId_2());
        com.j.a.a.a_2.e()
                .a("https://api.example/chat/app/getDateTypeList.html")
                .a("param", SignUtils.signRequestParams(params))
                .a()
                .b(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<String>> response, int id) {
                        if (response == null) {
                            return;
                        }

                        if (response.m_istatus == 1) {
                            PageBean<String> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<String> list = pageBean.data;
                                // 初始化主题
                                dateList.clear();
                                fj.dropdownmenu.lib.d.a_2 item1 = new fj.dropdownmenu.lib.d.a_2(-1, "全部主题", "");
                                dateList.add(item1);
                                for (int i = 0; i < list.size(); i++) {
                                    dateList.add(new fj.dropdownmenu.lib.d.a_2(i, list.get(i), list.get(i)));
                                }

                                // Index 1 maps to the theme filter in onSingleChanged.
                                dateView.a(1, YuehuiFragment.this)
                                        .a(dateList, -1)
                                        .a(btnDateType, mask)
                                        .a();
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, but only after onFirstVisible has run. This keeps resume
        // from sending a request before the first load.
        if (mHaveFirstVisible) {
            getActiveList(mRefreshLayout, true, 1);
        }
    }

    /**
     * Loads one page of the filtered list using the four current filter values. A refresh replaces
     * the shown items and a load-more appends to them.
     */
    private void getActiveList(final i refreshLayout, final boolean isRefresh, final int nextPage) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserId_2());
        params.put("page", String.valueOf(nextPage));
        params.put("timeType", this.timeType);
        params.put("dateType", this.dateType);
        params.put("city", this.city);
        params.put("sex", this.sex);

        com.j.a.a.a_2.e()
                .a("https://api.example/chat/app/getDateFilterList.html")
                .a("param", SignUtils.signRequestParams(params))
                .a()
                .b(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            PageBean<ActiveBean<ActiveFileBean>> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<ActiveBean<ActiveFileBean>> list = pageBean.data;
                                // If a successful response carries no list, nothing changes: the
                                // items, the empty hint and the refresh state all stay as they
                                // were.
                                if (list != null) {
                                    int size = list.size();
                                    for (int i = 0; i < size; i++) {
                                        // Every item is tagged with t_type 1 before it reaches the
                                        // adapter. Both refresh and load-more go through this.
                                        list.get(i).t_type = 1;
                                    }

                                    if (isRefresh) {
                                        mCurrentPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(list);
                                        // The same list instance is handed over each time, with
                                        // its contents replaced or extended.
                                        mAdapter.setData(mFocusBeans);
                                        refreshLayout.o();
                                        // A page with fewer than 10 items counts as the last page.
                                        // For example, 23 items arrive as pages of 10, 10 and 3,
                                        // and only the page of 3 reaches the size < 10 branch
                                        // below.
                                        if (size >= 10) {
                                            refreshLayout.e(true);
                                        }
                                    } else {
                                        // The page counter moves only after a successful
                                        // load-more, so a failed load-more asks for the same page
                                        // again next time.
                                        mCurrentPage++;
                                        mFocusBeans.addAll(list);
                                        mAdapter.setData(mFocusBeans);
                                        if (size >= 10) {
                                            refreshLayout.n();
                                        }
                                    }

                                    showNoMessage();

                                    if (size < 10) {
                                        refreshLayout.m();
                                    }
                                }
                            }

                        } else {
                            // On failure the items already shown are kept, and the empty hint
                            // reflects only those.
                            showNoMessage();
                            ToastUtils.showToast(getContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.o();
                            } else {
                                refreshLayout.n();
                            }
                        }
                    }

                    @Override
                    public void onError(e.e_2 call, Exception e, int id) {
                        super.onError(call, e, id);
                        showNoMessage();
                        ToastUtils.showToast(getContext(), R.string.system_error);
                        if (isRefresh) {
                            refreshLayout.o();
                        } else {
                            refreshLayout.n();
                        }
                    }
                });
    }

    /**
     * 空数据
     */
    private void showNoMessage() {
        // The empty hint shows only when no items are held, whether that comes from a refresh or a
        // failure.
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
    public void onSingleChanged(int itemPos, fj.dropdownmenu.lib.d.a_2 item) {

        // itemPos is the first number each column view was set up with: 0 time, 1 theme, 2 city, 3
        // sex. These cases must stay in step with those calls.
        switch (itemPos) {
            case 0:
                this.timeType = item.c();
                break;
            case 1:
                this.dateType = item.c();
                break;
            case 2:
                this.city = item.c();
                break;
            case 3:
                this.sex = item.c();
                break;
        }
        // Any filter change starts again from page 1, which replaces the current list.
        getActiveList(mRefreshLayout, true, 1);
    }

    public void setChatTaListener(ChatTaListener listener) {
        this.listener = listener;
    }
}
