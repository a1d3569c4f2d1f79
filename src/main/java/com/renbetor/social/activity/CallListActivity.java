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
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.e.b_2;
import com.scwang.smartrefresh.layout.e.d_2;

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

    private int mCurrentPage = 1;

    private List<CallListBean> mFocusBeans = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_call_list_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.my_call_list);
        initRecycler();
        getCallList(mRefreshLayout, true, 1);
    }

    private void getCallList(i refreshLayout, boolean isRefresh, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("page", String.valueOf(page));
        com.j.a.a.a_2.e()
                .a("https://server.example/chat/app/getCallLog.html")
                .a("param", SignUtils.signRequestParams(map))
                .a()
                .b(new ResponseCallback<BaseResponse<PageBean<CallListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<CallListBean>> o, int i) {
                        handleResponse(o, i);
                    }
                    public void handleResponse(BaseResponse<PageBean<CallListBean>> response, int id) {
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
                                    if (isRefresh) {
                                        mCurrentPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(beans);
                                        mAdapter.loadData(mFocusBeans);
                                        if (mFocusBeans.size() > 0) {
                                            mRefreshLayout.b(true);
                                        } else {
                                            mRefreshLayout.b(false);
                                        }
                                        refreshLayout.o();
                                        if (num >= 10) {
                                            refreshLayout.e(true);
                                        }

                                    } else {
                                        mCurrentPage++;
                                        mFocusBeans.addAll(beans);
                                        mAdapter.loadData(mFocusBeans);
                                        if (num >= 10) {
                                            refreshLayout.n();
                                        }
                                    }
                                    if (num < 10) {
                                        refreshLayout.m();
                                    }
                                }
                                isShowNoMessage();
                            } else {
                                isShowNoMessage();
                                ToastUtils.show(getApplicationContext(), R.string.system_error);
                                if (isRefresh) {
                                    refreshLayout.o();
                                } else {
                                    refreshLayout.n();
                                }
                            }
                        } else {
                            isShowNoMessage();
                            ToastUtils.show(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.o();
                            } else {
                                refreshLayout.n();
                            }
                        }
                    }
                });
    }

    private void isShowNoMessage(){
        if (mFocusBeans.size() == 0) {
            rlNoSysMessage.setVisibility(View.VISIBLE);
        } else {
            rlNoSysMessage.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        mRefreshLayout.a(new d_2() {
            @Override
            public void a_(i refreshLayout) {
                getCallList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.a(new b_2() {
            @Override
            public void a(i refreshLayout) {
                getCallList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new CallListAdapter(this);
        mContentRv.setAdapter(mAdapter);
    }
}
