/*
 * Lists one post's comments in pages of 10 with pull-to-refresh and load-more, and lets the user
 * post a comment or delete one through the adapter's click callback. onContentAdded reads the post
 * id and starting count from the intent, then loads page 1 through the refresh path. mComments and
 * mCurrentPage are shared by both paths: a refresh resets them, and a load-more appends and moves
 * the page on only after a successful reply. After a post or a delete succeeds, the local count
 * changes by one and page 1 is reloaded, so the list is rebuilt from the server rather than edited
 * in place.
 */
package com.renbetor.social.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ActiveCommentAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActiveCommentBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 动态评论: the comments of moment "active_id" (count from "comment_number"), post a comment,
 * delete an own comment. The area above the panel (top_v) closes the screen.
 * Views are bound by ActiveCommentActivity_ViewBinding.
 */
public class ActiveCommentActivity extends BaseActivity {

    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;
    TextView mNumberTv;
    EditText mCommentEt;
    TextView mSendIv;

    /**
     * Sent as "dynamicId" with every list and post request; it is 0 when the intent has no
     * "active_id" extra.
     */
    private int mActiveId; // 动态id
    /**
     * A local count: it starts from the intent and moves by one after each successful post or
     * delete, and is never read back from the server.
     */
    private int mCommentNumber; // 评论数
    private ActiveCommentAdapter mAdapter;
    /**
     * The single backing list that is handed to the adapter after every load; a refresh clears it
     * and a load-more appends to it.
     */
    private List<ActiveCommentBean> mComments = new ArrayList<>();
    /**
     * The last page that loaded successfully; load-more asks for this value plus one.
     */
    private int mCurrentPage = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_active_comment_layout);
    }

    @Override
    protected void onContentAdded() {
        // The layout supplies its own panel, so the base header is turned off.
        needHeader(false);
        mActiveId = getIntent().getIntExtra("active_id", 0);
        mCommentNumber = getIntent().getIntExtra("comment_number", 0);
        showNumber();
        initRecycler();
        // The first load uses the refresh path, which starts from page 1 and decides whether
        // load-more is enabled.
        getCommentList(mRefreshLayout, true, 1);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_iv:
                // Trimmed before the check, so input made only of spaces gets the empty-comment
                // toast and no request is sent.
                String content = mCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.active_comment_empty);
                    return;
                }
                sendComment(content);
                break;
            case R.id.top_v:
                finish();
                break;
        }
    }

    private void showNumber() {
        // Clamps the shown value at zero. Example: a count of 0 followed by a delete gives -1
        // internally, but the label shows 0.
        mNumberTv.setText(getString(R.string.active_comment_number, Math.max(mCommentNumber, 0)));
    }

    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                getCommentList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Example: after page 2 has loaded, mCurrentPage is 2, so this requests page 3.
                getCommentList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActiveCommentAdapter(this);
        mContentRv.setAdapter(mAdapter);
        // The adapter passes the clicked comment's id, and deletion starts right away; no
        // confirmation is asked for here.
        mAdapter.setListener(new ActiveCommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(String commentId) {
                deleteComment(commentId);
            }
        });
    }

    /**
     * 获取评论列表, 10 per page
     */
    private void getCommentList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        // The map is signed into one "param" field rather than sent as separate form fields.
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("dynamicId", String.valueOf(mActiveId));
        params.put("page", String.valueOf(page));
        OkHttpUtils.post().url("https://api.example/chat/app/getCommentList.html")
                .addParams("param", SignUtils.signRequestParams(params)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ActiveCommentBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<ActiveCommentBean>> response, int id) {
                        // Drops the reply if the screen is closing, so no views or lists are
                        // touched afterwards.
                        if (isFinishing()) {
                            return;
                        }
                        // Success needs status 1 and a page object; a null data list is treated as
                        // an empty page of size 0.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            List<ActiveCommentBean> beans = response.m_object.data;
                            int size = beans == null ? 0 : beans.size();
                            if (isRefresh) {
                                // A refresh resets the page and replaces the list, so earlier
                                // load-more pages are dropped.
                                mCurrentPage = 1;
                                mComments.clear();
                                if (beans != null) {
                                    mComments.addAll(beans);
                                }
                                mAdapter.setItems(mComments);
                                refreshLayout.finishRefresh();
                                // Load-more is turned on only when a full page of 10 came back,
                                // since a shorter page means there is nothing after it.
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                // The page moves on whenever the reply succeeds, even if it held
                                // no items.
                                mCurrentPage++;
                                if (beans != null) {
                                    mComments.addAll(beans);
                                }
                                mAdapter.setItems(mComments);
                                if (size >= 10) {
                                    // A full page only ends the load-more spinner; a short page is
                                    // closed by the no-more-data call below instead.
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // This applies to both paths. Example: a page of 7 marks the list as
                            // having no more data; a page of 10 leaves load-more open.
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // On a failed reply the list stays as it was; only the spinner that
                            // started this request is stopped.
                            ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error, only the running refresh or load-more spinner is
                        // stopped here.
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
     * 评论动态
     */
    private void sendComment(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("dynamicId", String.valueOf(mActiveId));
        params.put("content", content);
        // The dialog is closed first thing in both callbacks, before the finishing check, so it
        // cannot stay open.
        showLoadingDialog();
        OkHttpUtils.post().url("https://api.example/chat/app/discussDynamic.html")
                .addParams("param", SignUtils.signRequestParams(params)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        // On success the input is cleared, the keyboard is hidden, the count goes
                        // up by one, and page 1 is reloaded so the new comment comes from the
                        // server.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(getApplicationContext(), R.string.active_comment_success);
                            mCommentEt.setText("");
                            hideKeyboard();
                            mCommentNumber++;
                            showNumber();
                            getCommentList(mRefreshLayout, true, 1);
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                    }
                });
    }

    /**
     * 删除自己的评论
     */
    private void deleteComment(String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("commentId", commentId);
        OkHttpUtils.post().url("https://api.example/chat/app/delComment.html")
                .addParams("param", SignUtils.signRequestParams(params)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(getApplicationContext(), R.string.delete_success);
                            // The count is lowered before the reload; showNumber keeps the label
                            // from going below zero.
                            mCommentNumber--;
                            showNumber();
                            getCommentList(mRefreshLayout, true, 1);
                        } else {
                            // Any reply other than status 1, including a null one, counts as a
                            // failed delete.
                            ToastUtils.showToast(getApplicationContext(), R.string.delete_fail);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToast(getApplicationContext(), R.string.delete_fail);
                    }
                });
    }

    /**
     * The soft keyboard is closed through the comment field's window token; nothing happens if the
     * input service is unavailable.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0);
        }
    }
}
