/*
 * Shows join-club notifications as a paged list read from the message-list endpoint with pushType
 * 7, and marks that type as read once when the content is set up. Each resume and each
 * pull-to-refresh reloads page 1 and replaces the list, while load-more asks for the next page and
 * appends it. After every reply or error, the empty-state layout is shown or hidden according to
 * whether the shared list holds any items. The matching refresh or load-more animation is then
 * finished.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.adapter.JoinClubNotificationAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.JoinClubNotificationBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.Logger;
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

/**
 * 功能描述：加圈通知
 */
public class JoinClubNoticeActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_no_sys_message)
    RelativeLayout rlNoSysMessage;
    private JoinClubNotificationAdapter mAdapter;
    /**
     * 1-based page number. It is raised before a load-more and lowered again if that request
     * fails, so a retry asks for the same page.
     */
    private int mCurrentPage = 1;
    /**
     * Shared with the adapter; replies clear it or extend it in place and then hand it back.
     */
    private List<JoinClubNotificationBean.DataBean> joinClubRequestList;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_join_club_notice);
    }

    @Override
    protected void onContentAdded() {
        needHeader(true);
        setTitle("消息中心");
        joinClubRequestList = new ArrayList<>();
        mAdapter = new JoinClubNotificationAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        contentRv.setLayoutManager(manager);
        contentRv.setAdapter(mAdapter);
        mAdapter.setNotifications(joinClubRequestList);
        setRefreshListener();
        // The read-mark request is sent from here and its result is only logged, so a failure
        // changes nothing on screen.
        setHaveRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here makes the list reload from page 1 each time the screen comes back to the
        // front, for example after returning from another screen.
        mCurrentPage = 1;
        getJoinClubMsg(true);
    }

    private void setRefreshListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurrentPage = 1;
                getJoinClubMsg(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, from page 2 this requests page 3.
                mCurrentPage++;
                getJoinClubMsg(false);
            }
        });
    }

    /**
     * 设为已读
     */
    private void setHaveRead() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", getUserIdString());
        // This is the same pushType value that getJoinClubMsg sends, so both calls address the
        // same kind of message.
        map.put("pushType", "7");
        OkHttpUtils.post()
                .url("https://api.example/chat/app/setupRead.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse response, int i) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                Logger.logMessage("设为已读成功");
                            }
                        }
                    }
                });
    }

    /**
     * Posts the signed user id, page and pushType. refresh true replaces the list and false
     * appends to it.
     */
    private void getJoinClubMsg(final boolean refresh) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", getUserIdString());
        map.put("page", mCurrentPage + "");
        map.put("pushType", "7");
        OkHttpUtils.post()
                .url("https://api.example/chat/app/getMessageList.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<JoinClubNotificationBean.DataBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<JoinClubNotificationBean.DataBean>> response, int id) {
                        handleResponse((BaseResponse<PageBean<JoinClubNotificationBean.DataBean>>) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<JoinClubNotificationBean.DataBean>> response, int i) {
                        if (response != null && response.m_istatus == 1) {
                            PageBean<JoinClubNotificationBean.DataBean> joinClubRequest = response.m_object;
                            List<JoinClubNotificationBean.DataBean> data = joinClubRequest.data;
                            // A refresh clears the list before adding so the new page 1 replaces
                            // everything; a load-more only appends.
                            if (refresh) {
                                joinClubRequestList.clear();
                                joinClubRequestList.addAll(data);
                                mRefreshLayout.finishRefresh();
                            } else {
                                joinClubRequestList.addAll(data);
                                mRefreshLayout.finishLoadMore();
                            }
                            // The empty state follows the whole list, not the page, so a load-more
                            // with no rows keeps it hidden if earlier pages had items.
                            if (joinClubRequestList.size() > 0) {
                                rlNoSysMessage.setVisibility(View.GONE);
                            } else {
                                rlNoSysMessage.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNotifications(joinClubRequestList);
                            return;
                        }
                        // Any reply without status 1, including a null reply, shows a system-error
                        // toast and keeps the current list.
                        ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                        if (joinClubRequestList.size() > 0) {
                            rlNoSysMessage.setVisibility(View.GONE);
                        } else {
                            rlNoSysMessage.setVisibility(View.VISIBLE);
                        }
                        if (refresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            // Rolling the page back makes the next load-more ask again for the
                            // page that just failed. For example, if page 3 fails the counter goes
                            // back to 2, and the next load-more asks for 3.
                            mCurrentPage--;
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        super.onError(call, e, requestId);
                        // Transport errors take the same path as a bad-status reply: a toast, an
                        // empty-state update, the finish call and a page rollback on load-more.
                        ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                        if (joinClubRequestList.size() > 0) {
                            rlNoSysMessage.setVisibility(View.GONE);
                        } else {
                            rlNoSysMessage.setVisibility(View.VISIBLE);
                        }
                        if (refresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mCurrentPage--;
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

}
