/*
 * Shows the user's system message threads in a pull-to-refresh list and reports their total unread
 * count to an optional listener. Each fetch replaces the whole list. A fetch runs on every resume,
 * on each pull-to-refresh, and whenever an EventBus push of a type other than 8 arrives. The
 * fragment registers with the default EventBus in initView and unregisters in onDestroy. The
 * refresh layout stored in initView is passed into each fetch, so fetches depend on initView
 * having run.
 */
package com.renbetor.social.fragment.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbetor.social.R;
import com.renbetor.social.adapter.SystemMessageAdapter;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.EventBusJpush;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.bean.SystemMsgBean;
import com.renbetor.social.callback.IntResultListener;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageFragment extends BaseFragment {
    private SystemMessageAdapter mAdapter;
    /**
     * Rebuilt from scratch by each successful response and handed to the adapter through
     * setMessages.
     */
    private List<SystemMsgBean> mFocusBeans = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    public boolean mHaveFirstVisible = false;
    /**
     * Optional; when it is null the unread total is still computed but not reported.
     */
    private IntResultListener mListener;

    public static final SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    public void setmListener(IntResultListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_message2;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Without this registration onGetMessage never receives push events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        RecyclerView recyclerView = rootView.findViewById(R.id.content_rv);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // The list comes from a single unpaged request, so only pull-to-refresh is offered.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSystemMsgList(refreshLayout);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SystemMessageAdapter(mContext);

        recyclerView.setAdapter(mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusJpush busJpush) {
        // pushes of type 8 do not reload this list
        if (busJpush.getType() != 8) {
            getSystemMsgList(refreshLayout);
        }
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onFirstVisible is empty, so this call is what loads the list, including the first time
        // the fragment is shown.
        getSystemMsgList(refreshLayout);
    }

    /**
     * Posts the user id, signed by SignUtils into a single "param" field. The refresh layout is
     * passed in so the callback can stop its animation.
     */
    private void getSystemMsgList(final RefreshLayout refreshLayout) {
        Map<String, String> parmasValue = new HashMap<>();
        parmasValue.put("userId", mContext.getUserIdString());
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://api.example/chat/app/getMessageTitle.html")
                .addParams("param", SignUtils.signRequestParams(parmasValue)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<SystemMsgBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<SystemMsgBean>> response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<SystemMsgBean>> response, int id) {
                        // Finished before anything else so the spinner stops even when the body is
                        // empty.
                        refreshLayout.finishRefresh();
                        mFocusBeans.clear();
                        // Sums unread counts across threads; for example, threads with 2, 0 and 3
                        // unread report 5. A null response, page or data list leaves the count at
                        // 0 and the list holding only the appended entry.
                        int unreadCount = 0;
                        if (response != null && response.m_object != null && response.m_object.data != null) {
                            mFocusBeans.addAll(response.m_object.data);
                            for (SystemMsgBean item : mFocusBeans) {
                                unreadCount = unreadCount + item.getUnReadCount();
                            }
                        }
                        if (mListener != null) {
                            // Called on every successful response, including when the total is 0.
                            mListener.onResult(unreadCount);
                        }
                        // the online customer service entry is always appended last
                        mFocusBeans.add(new SystemMsgBean("点击咨询在使用中碰到的任何问题", -1, "在线客服", R.mipmap.icon_kefu));
                        mAdapter.setMessages(mFocusBeans);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the displayed list is left as it was; only a toast is shown
                        // and the refresh is ended.
                        super.onError(call, e, id);
                        ToastUtils.showToast(mContext, R.string.system_error);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Replaces the adapter contents directly without touching mFocusBeans, and does nothing until
     * initView has created the adapter.
     */
    public void loadSystemMessage(List<SystemMsgBean> msgBeanList) {
        if (mAdapter != null) {
            mAdapter.setMessages(msgBeanList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
