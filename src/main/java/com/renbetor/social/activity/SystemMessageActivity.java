/*
 * Shows a paged list of system messages of one push type, fetched from the server and shown
 * through SystemMessageAdapter2. On creation it sets up the list and refresh listeners, reads the
 * type from the launching intent and marks that type read. Each onResume then reloads page 1.
 * Pull-to-refresh and load-more both go through getMessageList, whose callback replaces or appends
 * to mFocusBeans, moves mCurrentPage and settles the refresh control's state. The empty-state view
 * is toggled from the size of mFocusBeans after each handled response.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.adapter.SystemMessageAdapter2;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.bean.SystemMessageBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.Logger;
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

public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout; // 刷新控件
    @BindView(R.id.rl_no_sys_message)
    RelativeLayout rlNoSysMessage;

    /**
     * Push type from the intent extra "pushType", or -1 when it is absent; it is sent with both
     * requests and passed to the adapter.
     */
    private int type; // 消息类型
    /**
     * Backing list handed to the adapter on every successful response; only a successful refresh
     * clears it.
     */
    private List<SystemMessageBean> mFocusBeans = new ArrayList<>(); // 消息列表
    private SystemMessageAdapter2 mAdapter;
    /**
     * Last page loaded successfully; load-more asks for mCurrentPage + 1, so a failed load-more
     * retries the same page.
     */
    private int mCurrentPage = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_system_message_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.system_message);
        // Listeners and adapter must exist before any response arrives, since the callback uses
        // mAdapter.
        initRecycler();
        // Read before setHaveRead, which sends this value.
        type =  getIntent().getIntExtra("pushType",-1);
        setHaveRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list reloads from page 1 even after later
        // pages were loaded; the activity's own refresh layout is passed as the control to finish.
        getMessageList(mRefreshLayout,true,1);
    }

    /**
     * 设为已读
     */
    private void setHaveRead() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("pushType", type + "");
        // User id and type are signed together and sent as the single "param" field; on status 1
        // the result is only logged and nothing on screen changes.
        OkHttpUtils.post().url("https://server.example/chat/app/setupRead.html").addParams("param", SignUtils.signRequestParams(map))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse object, int id) {
                handleHaveReadResponse((BaseResponse) object, id);
            }

            public void handleHaveReadResponse(BaseResponse response, int id) {
                if (response != null && response.m_istatus == 1) {
                    Logger.logMessage("设为已读成功");
                }
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void getMessageList(final RefreshLayout refreshLayout, final boolean isRefresh , int page) {
        final Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("page", String.valueOf(page)); // 分页页码
        params.put("pushType", String.valueOf(type)); // 消息类型
        OkHttpUtils.post().url("https://server.example/chat/app/getMessageList.html").addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseResponse<PageBean<SystemMessageBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<SystemMessageBean>> object, int id) {
                handleMessageListResponse((BaseResponse<PageBean<SystemMessageBean>>) object, id);
            }

            public void handleMessageListResponse(BaseResponse<PageBean<SystemMessageBean>> response, int id) {
                // The reply can arrive after the activity has begun closing; touching views is
                // then skipped.
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.m_istatus == 1) {
                    PageBean<SystemMessageBean> soicalFrends = response.m_object;
                    if (soicalFrends != null){
                        List<SystemMessageBean> mBeans = soicalFrends.data;
                        if (mBeans != null){
                            int size = mBeans.size();
                            if (isRefresh){
                                // A refresh resets paging and replaces the list rather than
                                // appending to it.
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                mFocusBeans.addAll(mBeans);
                                mAdapter.setData(mFocusBeans, type);
                                // Pull-to-refresh stays on only when the list has items; after an
                                // empty refresh the list reloads only through onResume.
                                if (mFocusBeans.size() > 0) {
                                    mRefreshLayout.setEnableRefresh(true);
                                } else {
                                    mRefreshLayout.setEnableRefresh(false);
                                }
                                refreshLayout.finishRefresh();
                                // A page of 10 or more items counts as full, so load-more is
                                // turned on; fewer means the end of the list.
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }else{
                                mCurrentPage++;
                                mFocusBeans.addAll(mBeans);
                                mAdapter.setData(mFocusBeans, type);
                                // For load-more, a full page just ends the spinner; a short page
                                // is finished below as having no more data.
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // For example, a refresh returning 7 items marks the list complete, so
                            // load-more offers no further pages.
                            if (size < 10){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (isRefresh){
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        isShowNoMessage();
                    }else {
                        isShowNoMessage();
                        ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                        if (isRefresh){
                            refreshLayout.finishRefresh();
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    isShowNoMessage();
                    ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                    if (isRefresh){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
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
     * 显示无消息
     */
    private void isShowNoMessage() {
        // Runs after each handled response, so the empty view reflects the list as it stands after
        // that reply.
        if (mFocusBeans.size() == 0) {
            rlNoSysMessage.setVisibility(View.VISIBLE);
        } else {
            rlNoSysMessage.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        //加载刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1.
                getMessageList(refreshLayout, true, 1);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                getMessageList(refreshLayout, false, mCurrentPage + 1);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(manager);
        mAdapter = new SystemMessageAdapter2(this);
        mContentRv.setAdapter(mAdapter);
    }
}
