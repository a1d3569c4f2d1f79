/*
 * Searches for users by the typed text and shows the matches in a paged pull-to-refresh list; in
 * mode 2 it also lets the user invite ticked results into a guild. The Enter key and the search
 * label only call mRefreshLayout.autoRefresh(), and the refresh and load-more listeners both
 * funnel into getSearchResult, which posts the signed query and updates the shared mFocusBeans
 * list and mCurrentPage. The label on mSearchTv doubles as state, reading search when text is
 * present and cancel when empty, and onClick branches on it. inviteAddGuide sends the ticked ids
 * with guildId and closes the screen on a status of 1.
 */
package com.renbetor.social.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.adapter.NearUserAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.AddGuildBean;
import com.renbetor.social.bean.NearBean;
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
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.search_tv)
    TextView mSearchTv;
    @BindView(R.id.join_guild_tv)
    TextView mJoinGuildTv;
    /**
     * Last page loaded: reset to 1 on refresh and incremented after each load-more response, so
     * after two load-mores it is 3 and the next request asks for page 4.
     */
    private int mCurrentPage = 1;
    private NearUserAdapter mAdapter;
    /**
     * Accumulated results backing the adapter; cleared and refilled on refresh, appended to on
     * load-more.
     */
    private List<NearBean> mFocusBeans = new ArrayList<>();
    /**
     * Intent mode: 1 and 2 switch to the customer hint, 2 also shows the invite button and reads
     * guildId; any other value, including the default 0, uses the general hint.
     */
    private int type;
    /**
     * Guild to invite into; read only when type is 2, otherwise stays 0.
     */
    private int guildId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_search_layout);
    }

    /**
     * Hides the invite button first so only type 2 shows it, then wires the list and listeners
     * before scheduling the keyboard to appear.
     */
    @Override
    protected void onContentAdded() {
        needHeader(false);
        type = getIntent().getIntExtra("type", 0);
        mJoinGuildTv.setVisibility(View.GONE);
        if(type == 1){
            mSearchEt.setHint(R.string.search_customer_hint);
        }else if(type == 2){
            guildId = getIntent().getIntExtra("guildId", 0);
            mSearchEt.setHint(R.string.search_customer_hint);
            mJoinGuildTv.setVisibility(View.VISIBLE);
        }else{
            mSearchEt.setHint(R.string.search_hint);
        }
        initRecycler();
        showSpan();
    }

    /**
     * Loads one page for the trimmed text in mSearchEt; isRefresh selects whether the response
     * replaces or extends mFocusBeans and which finish call stops the layout's animation. Empty
     * input, a non-success status, a null page, a null list and network errors each end that
     * animation; only a response arriving while the activity is finishing returns without touching
     * the layout.
     */
    private void getSearchResult(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        final String name = mSearchEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            if (type == 1 || type == 2){
                ToastUtils.showToast(getApplicationContext(), R.string.search_customer_hint);
            }else{
                ToastUtils.showToast(getApplicationContext(), R.string.search_hint);
            }
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            // userId, page and condition are signed together by SignUtils into the single param
            // field.
            Map<String, String> params = new HashMap<>();
            params.put("userId", getUserIdString());
            params.put("page", String.valueOf(page));
            params.put("condition", name);
            com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.server.example/chat/app/getSearchList.html")
                    .addParams("param", SignUtils.signRequestParams(params))
                    .build().execute(new ResponseCallback<BaseResponse<PageBean<NearBean>>>() {
                @Override
                public void onResponse(BaseResponse<PageBean<NearBean>> response, int id) {
                    // A response that lands after finish() is dropped so a closing screen's views
                    // and adapter are not updated.
                    if (SearchActivity.this.isFinishing()) {
                        return;
                    }
                    if (response != null && response.m_istatus == 1) {
                        PageBean<NearBean> pageBean = response.m_object;
                        if (pageBean != null) {
                            List<NearBean> listFriendBean = pageBean.data;
                            if (listFriendBean != null) {
                                // width is the count of results on this page; 10 acts as the
                                // full-page size, so 10 or more keeps load-more open and fewer
                                // marks the end.
                                int width = listFriendBean.size();
                                // Refresh resets mCurrentPage to 1 whatever page was asked for,
                                // and replaces the list instead of appending.
                                if (isRefresh) {
                                    mCurrentPage = 1;
                                    mFocusBeans.clear();
                                    mFocusBeans.addAll(listFriendBean);
                                    mAdapter.setData(mFocusBeans, type);
                                    refreshLayout.finishRefresh();
                                    // A full page turns load-more on; an empty first page shows
                                    // the no-results toast instead.
                                    if (width >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    } else if (width <= 0) {
                                        ToastUtils.showToast(getApplicationContext(), R.string.no_one);
                                    }
                                } else {
                                    // mCurrentPage advances even when the page comes back empty; a
                                    // page of 7 items is ended by finishLoadMoreWithNoMoreData
                                    // below rather than finishLoadMore.
                                    ++mCurrentPage;
                                    mFocusBeans.addAll(listFriendBean);
                                    mAdapter.setData(mFocusBeans,type);
                                    if (width >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // Covers both branches: a refresh returning 4 results finishes the
                                // refresh and then marks no more data, so pulling up loads nothing
                                // further.
                                if (width < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    } else {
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
                    super.onError(call, e, id);
                    ToastUtils.showToast(getApplicationContext(), R.string.system_error);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Connects the refresh layout, the search field and the adapter; it must run before any search
     * because getSearchResult writes through mAdapter.
     */
    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSearchResult(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after mCurrentPage; the counter itself moves only when the
                // response arrives.
                getSearchResult(refreshLayout, false, mCurrentPage + 1);
            }
        });
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    mSearchTv.setText(getResources().getString(R.string.search));
                } else {
                    mSearchTv.setText(getResources().getString(R.string.cancel));
                }
            }
        });
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter is handled so one key press starts one search;
                // returning true consumes it, and other keys return false so the field handles
                // them normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String name = mSearchEt.getText().toString().trim();
                    // The empty text is rejected before the keyboard closes and before
                    // mRefreshLayout.autoRefresh() is called.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showToast(getApplicationContext(), R.string.search_hint);
                        return true;
                    }
                    closeSoft();
                    // autoRefresh fires the OnRefreshListener above, which calls getSearchResult
                    // with page 1.
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(manager);
        // The adapter starts empty; setData fills it after each successful search.
        mAdapter = new NearUserAdapter(this);
        mContentRv.setAdapter(mAdapter);
    }

    @OnClick({R.id.back_fl, R.id.search_tv, R.id.join_guild_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_fl:
                closeSoft();
                finish();
                break;
            case R.id.search_tv:
                // With text present the label reads search and a search starts; otherwise it acts
                // as cancel and closes the screen after hiding the keyboard.
                if (mSearchTv.getText().toString().trim().equals(getResources().getString(R.string.search))) {
                    if (TextUtils.isEmpty(mSearchEt.getText().toString().trim())) {
                        ToastUtils.showToast(getApplicationContext(), R.string.search_hint);
                        return;
                    }
                    SearchActivity.this.closeSoft();
                    mRefreshLayout.autoRefresh();
                } else {
                    SearchActivity.this.closeSoft();
                    finish();
                }
                break;
            case R.id.join_guild_tv:
                // An empty or null result means nothing was ticked, and the user is prompted to
                // pick people instead of sending a request.
                String checkedIds = mAdapter.getCheckedIds();
                if(!TextUtils.isEmpty(checkedIds)) {
                    inviteAddGuide(checkedIds);
                }else{
                    ToastUtils.showToast(mContext, getString(R.string.please_check_invite_people));
                }
                break;
        }
    }

    /**
     * Posts the invite with userId, guildId and the ticked ids; on status 1 it reports who was
     * already in the guild and whether anyone else was invited, then closes the screen. Other
     * statuses and network errors leave the screen open after an error toast.
     */
    private void inviteAddGuide(String checkedIds){
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", getUserIdString());
        paramsMap.put("guildId", String.valueOf(guildId));
        paramsMap.put("userList", checkedIds);
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://app.server.example/chat/app/addGuild.html")
                .addParams("param", SignUtils.signRequestParams(paramsMap))
                .build().execute(new ResponseCallback<AddGuildBean>() {
            @Override
            public void onResponse(AddGuildBean response, int id) {
                if (response != null && response.getM_istatus() == 1) {
                    List<AddGuildBean.MObjectBean> list = response.getM_object();
                    if(list.size() > 0){
                        // count tallies entries flagged as already in the guild and statusUserName
                        // joins their names, each followed by a comma: names A and B give "A,B,"
                        // with count 2.
                        int count = 0;
                        String statusUserName = "";
                        for (AddGuildBean.MObjectBean bean : list){
                            if(bean.getIsGuilded() == 1){
                                statusUserName = statusUserName + bean.getUserName() + ",";
                                count++;
                            }
                        }
                        // 只有存在已在公会中的用户时才提示
                        if (count > 0) {
                            // Drops the final comma, so "A,B," becomes "A,B" before the
                            // already-in-guild text is appended.
                            statusUserName = statusUserName.substring(0, statusUserName.length() - 1);
                            ToastUtils.showToast(mContext, statusUserName + getString(R.string.has_already_in_guild));
                        }
                        // The success toast shows only if at least one returned entry was not
                        // already in the guild; with 3 entries and count 3 only the
                        // already-in-guild toast appears.
                        if(count != list.size()){
                            ToastUtils.showToast(mContext, getString(R.string.invite_succeed));
                        }
                    }
                    // Runs for any status 1 response, including an empty list, which closes the
                    // screen with no toast.
                    finish();
                } else {
                    ToastUtils.showToast(mContext, getString(R.string.system_error));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showToast(mContext, getString(R.string.system_error));
            }
        });
    }

    /**
     * Focuses the field now and again after 400 ms, then asks for the soft keyboard implicitly;
     * the delayed step does nothing if the field is gone or cannot take focus.
     */
    private void showSpan() {
        if (mSearchEt != null) {
            mSearchEt.requestFocus();
            getWindow().getDecorView().postDelayed(new Runnable() {
                public void run() {
                    if (mSearchEt == null) return;
                    if (!mSearchEt.requestFocus()) {
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(mSearchEt, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }, 400);
        }
    }

    /**
     * Hides the keyboard only when the field holds focus and the input method manager is active;
     * any exception is printed and swallowed so the search or the close that follows still runs.
     */
    private void closeSoft() {
        try {
            if (mSearchEt != null && mSearchEt.hasFocus()) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) {
                    return;
                }
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
