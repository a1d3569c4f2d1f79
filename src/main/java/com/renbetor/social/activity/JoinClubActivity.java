/*
 * Shows a pageable list of clubs in one of three modes chosen by showType: latest, richest or a
 * name search. Pages are loaded from the server into one shared list that the adapter displays.
 * Tab taps, the keyboard search action and pull-to-refresh all reset mCurrentPage to 1 and request
 * with refresh true. Load-more raises the page first and then requests with refresh false. The
 * three request methods share one reply handling, in which a per-call sequence number drops any
 * reply overtaken by a newer request, and each path ends by finishing the matching refresh or
 * load-more animation.
 */
package com.renbetor.social.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.adapter.ClubListAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ClubListBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：加入圈子
 */
public class JoinClubActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.tv_newclub)
    TextView tvNewclub;
    @BindView(R.id.tv_richclub)
    TextView tvRichclub;
    @BindView(R.id.club_rv)
    RecyclerView clubRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based page number sent to the server. It is raised before a load-more request and lowered
     * again when that request fails with an error, so a retry asks for the same page.
     */
    private int mCurrentPage = 1;
    /**
     * 0 means latest, 1 means richest and 2 means search. The refresh and load-more listeners use
     * it to pick which request to repeat, so any other value makes them do nothing.
     */
    private int showType = 0;
    /**
     * The single list the adapter is given; replies clear it or append to it in place and then
     * pass it back to the adapter.
     */
    private List<ClubListBean> clublist;
    private ClubListAdapter mAdapter;
    /**
     * Holds the last non-empty, trimmed search text, which search refreshes and load-mores reuse
     * as clubName until a new search replaces it.
     */
    private String content;
    /**
     * Counter raised by each request. A callback compares the value it captured with this field
     * and ignores its data if a later request has started. Example: tapping richest (seq 4) and
     * then latest (seq 5) means a late reply to request 4 can no longer overwrite the list.
     */
    private int mRequestSeq;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_join_club);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        initListener();
        initRecycler();
    }

    private void initRecycler() {
        clublist = new ArrayList<>();
        mAdapter = new ClubListAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        clubRv.setLayoutManager(manager);
        clubRv.setAdapter(mAdapter);
        // The adapter is given the empty list before the first load, so it has something to draw
        // until the server replies.
        mAdapter.setClubs(clublist);
        // The first load uses the latest-clubs mode, which matches the default showType of 0.
        getLatestClubList(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull always restarts from page 1 in whichever mode is current.
                mCurrentPage = 1;
                if (showType == 0) {
                    getLatestClubList(true);
                } else if (showType == 1) {
                    getRichestClubList(true);
                } else if (showType == 2) {
                    searchClubList(true);
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request so the request methods read the new value;
                // for example, with page 2 shown, this asks for page 3.
                mCurrentPage++;
                if (showType == 0) {
                    getLatestClubList(false);
                } else if (showType == 1) {
                    getRichestClubList(false);
                } else if (showType == 2) {
                    searchClubList(false);
                }
            }
        });
    }

    /**
     * Posts the signed user id, page and search text, then updates clublist from the reply.
     * refresh true replaces the list and false appends to it.
     */
    private void searchClubList(final boolean refresh) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", getUserIdString());
        map.put("page", mCurrentPage + "");
        map.put("clubName", content);
        // Captured so the callbacks below can tell whether this is still the newest request.
        final int seq = ++mRequestSeq;
        OkHttpUtils.post()
                .url("https://api.example/chat/app/searchClub.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ClubListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<ClubListBean>> response, int id) {
                        handleResponse((BaseResponse<PageBean<ClubListBean>>) response, id);
                    }

                    // Only status 1 changes the list. Whatever happens, the refresh flag decides
                    // whether g() or h() is called on the layout. An empty page on refresh empties it.
                    public void handleResponse(BaseResponse<PageBean<ClubListBean>> response, int i) {
                        // A stale reply, whose seq is no longer current, falls through to the
                        // finishing code below without touching the list.
                        if (seq == mRequestSeq && response != null && response.m_istatus == 1) {
                            PageBean<ClubListBean> data = response.m_object;
                            if (data != null) {
                                List<ClubListBean> data1 = data.data;
                                // Because the list is cleared here, before the size check, a
                                // refresh that brings no rows shows nothing rather than the
                                // previous mode's clubs.
                                if (refresh) { clublist.clear(); mAdapter.setClubs(clublist); }
                                if (data1 != null && data1.size() > 0) {
                                    if (refresh) {
                                        clublist.clear();
                                        mRefreshLayout.finishRefresh();
                                    } else {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                    clublist.addAll(data1);
                                    mAdapter.setClubs(clublist);
                                    // Returning skips the finishing block below, since the
                                    // matching finish call has already been made above.
                                    return;
                                }
                            }
                        }
                        // Reached on a null response, a status other than 1, missing data or an
                        // empty page (which a refresh has emptied).
                        if (refresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        super.onError(call, e, requestId);
                        if (refresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                            // Only the newest load-more rolls the page back. For example, if page
                            // 3 fails the counter goes back to 2, so the next load-more asks for 3
                            // again. A failure of an older request leaves the counter alone,
                            // because a newer request already owns it.
                            if (seq == mRequestSeq) {
                                mCurrentPage--;
                            }
                        }
                    }
                });
    }

    /**
     * Follows the same flow as searchClubList but sends no clubName; used by the richest-clubs
     * mode.
     */
    private void getRichestClubList(final boolean refresh) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", getUserIdString());
        map.put("page", mCurrentPage + "");
        final int seq = ++mRequestSeq;
        OkHttpUtils.post()
                .url("https://api.example/chat/app/getRichestClubList.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ClubListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<ClubListBean>> response, int id) {
                        handleResponse((BaseResponse<PageBean<ClubListBean>>) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<ClubListBean>> response, int i) {
                        if (seq == mRequestSeq && response != null && response.m_istatus == 1) {
                            PageBean<ClubListBean> data = response.m_object;
                            if (data != null) {
                                List<ClubListBean> data1 = data.data;
                                if (refresh) { clublist.clear(); mAdapter.setClubs(clublist); }
                                if (data1 != null && data1.size() > 0) {
                                    if (refresh) {
                                        clublist.clear();
                                        mRefreshLayout.finishRefresh();
                                    } else {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                    clublist.addAll(data1);
                                    mAdapter.setClubs(clublist);
                                    return;
                                }
                            }
                        }
                        if (refresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        super.onError(call, e, requestId);
                        if (refresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                            // Same rollback rule as in the search request: only a failed load-more
                            // that is still the newest request lowers the page.
                            if (seq == mRequestSeq) {
                                mCurrentPage--;
                            }
                        }
                    }
                });
    }

    /**
     * Latest-clubs variant of the same request; it is also the first load made from initRecycler.
     */
    private void getLatestClubList(final boolean refresh) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", getUserIdString());
        map.put("page", mCurrentPage + "");
        final int seq = ++mRequestSeq;
        OkHttpUtils.post()
                .url("https://api.example/chat/app/getLatestClubList.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ClubListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<ClubListBean>> response, int id) {
                        handleResponse((BaseResponse<PageBean<ClubListBean>>) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<ClubListBean>> response, int i) {
                        if (seq == mRequestSeq && response != null && response.m_istatus == 1) {
                            PageBean<ClubListBean> data = response.m_object;
                            if (data != null) {
                                List<ClubListBean> data1 = data.data;
                                if (refresh) { clublist.clear(); mAdapter.setClubs(clublist); }
                                if (data1 != null && data1.size() > 0) {
                                    if (refresh) {
                                        clublist.clear();
                                        mRefreshLayout.finishRefresh();
                                    } else {
                                        mRefreshLayout.finishLoadMore();
                                    }
                                    clublist.addAll(data1);
                                    mAdapter.setClubs(clublist);
                                    return;
                                }
                            }
                        }
                        if (refresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        super.onError(call, e, requestId);
                        if (refresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                            if (seq == mRequestSeq) {
                                mCurrentPage--;
                            }
                        }
                    }
                });
    }

    /**
     * Only the search box's editor action is handled here; the back and tab taps arrive through
     * onViewClicked.
     */
    private void initListener() {
        //键盘搜索点击事件监听
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String trim = edSearch.getText().toString().trim();
                // Blank input is consumed without changing the mode, sending a request or touching
                // the keyboard.
                if (TextUtils.isEmpty(trim)) {
                    return true;
                } else {
                    // Switching to search mode makes later refreshes and load-mores repeat this
                    // search.
                    content = trim;
                    mCurrentPage = 1;
                    showType = 2;
                    searchClubList(true);
                }
                // The keyboard is toggled only after a non-empty search has been sent.
                // HIDE_NOT_ALWAYS asks it to hide unless it was forced open.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        });

    }

    /**
     * Bound to three views by the generated binding class. Each tab case resets to page 1 and
     * reloads its mode, then recolors the two tab labels so the active one uses send_no_info and
     * the other uses black_333333.
     */
    @OnClick({R.id.iv_back, R.id.tv_newclub, R.id.tv_richclub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_newclub:
                showType = 0;
                mCurrentPage = 1;
                getLatestClubList(true);
                tvRichclub.setTextColor(getResources().getColor(R.color.black_333333));
                tvNewclub.setTextColor(getResources().getColor(R.color.send_no_info));
                break;
            case R.id.tv_richclub:
                showType = 1;
                mCurrentPage = 1;
                getRichestClubList(true);
                tvRichclub.setTextColor(getResources().getColor(R.color.send_no_info));
                tvNewclub.setTextColor(getResources().getColor(R.color.black_333333));
                break;
        }
    }
}
