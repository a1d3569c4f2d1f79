/*
 * Shows a paged list of comment notifications with pull-to-refresh and load-more. The first load
 * and each refresh fetch page 1 and replace the shared list, while load-more fetches mCurrentPage
 * + 1 and appends to it. Every reply, whether it succeeds, fails or errors, ends the refresh or
 * load-more animation that started it. mCurrentPage moves only on success.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.adapter.CommentMessageAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.CommentMessageBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.net.ResponseCallback;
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

/**
 * 评论消息: 谁赞了、评论了我的动态, 谁关注了我
 */
public class CommentMessageActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private CommentMessageAdapter mAdapter;
    /**
     * Accumulates every loaded page; the adapter is handed this same list after each change.
     */
    private List<CommentMessageBean> mComments = new ArrayList<>();
    /**
     * Last page that loaded successfully; load-more asks for the one after it.
     */
    private int mCurrentPage = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.fragment_message2);
    }

    @Override
    protected void onContentAdded() {
        needHeader(true);
        setTitle(R.string.comment_message);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentMessageAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCommentList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommentList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        // The first load passes the refresh layout itself, so the same finish calls close its
        // animation.
        getCommentList(mRefreshLayout, true, 1);
    }

    private void getCommentList(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("page", String.valueOf(page));
        OkHttpUtils.post().url("https://api.example/chat/app/getCommentMessageList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseResponse<PageBean<CommentMessageBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<CommentMessageBean>> response, int id) {
                // A reply that arrives after the activity began finishing is dropped without
                // touching the views.
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.m_istatus == 1 && response.m_object != null && response.m_object.data != null) {
                    if (isRefresh) {
                        // Clearing happens only once the new page has arrived, so a failed refresh
                        // keeps the old rows on screen.
                        mComments.clear();
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // Recording the requested page only here means a failed load-more asks for the
                    // same page next time.
                    mCurrentPage = page;
                    mComments.addAll(response.m_object.data);
                    mAdapter.setComments(mComments);
                    // A page of fewer than 10 items counts as the last; for example, 7 rows turn
                    // load-more off, while 10 keep it on for the next page.
                    refreshLayout.setEnableLoadMore(response.m_object.data.size() >= 10);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            // Transport errors go to the base callback first and then stop the animation; the list
            // and page stay unchanged.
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
}
