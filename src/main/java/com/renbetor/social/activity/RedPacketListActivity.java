/*
 * Shows the received red packet list with pull-to-refresh and page-by-page loading. After setup,
 * onContentAdded requests page 1 as a refresh, and both refresh layout listeners feed
 * getRedPacketList. Its callback merges each page into redPacketList, which is shared with the
 * adapter. The callback also moves mCurrentPage, toggles the empty view and stops whichever
 * spinner started the request. A page of fewer than 10 items is treated as the last page.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.adapter.RedPacketAdapter2;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.ReceiveRedPacketListBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPacketListActivity extends BaseActivity {


    @BindView(R.id.rl_no_content)
    RelativeLayout mRlNoContent;
    @BindView(R.id.tv_no_content)
    TextView mTvNoContent;
    @BindView(R.id.img_no_content)
    ImageView mImgNoContent;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;


    /**
     * This is the last page loaded with data. Refresh resets it to 1, and only a load-more that
     * returns an item list increments it, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;

    private RedPacketAdapter2 adapter;



    /**
     * Holds every item loaded so far across pages. It is handed to the adapter after each page
     * with data, and showNoMessage checks its size.
     */
    private List<ReceiveRedPacketListBean.MObjectBean> redPacketList = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_list_layout);
    }

    @Override
    protected void onContentAdded() {


        setTitle(R.string.red_pack);
        mTvNoContent.setText(R.string.no_red_packet);

        initRecy();
        // The first load goes through the refresh path, so it clears the list and sets paging to
        // page 1.
        getRedPacketList(mRefreshLayout, true, 1);

    }

    private void initRecy() {
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedPacketAdapter2(this);
        mContentRv.setAdapter(adapter);
        //设置头,分别对应着下拉刷新和上啦加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {getRedPacketList(refreshLayout, true, 1);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last loaded one. For example, after pages 1 and 2
                // mCurrentPage is 2, so page 3 is asked for.
                getRedPacketList(refreshLayout, false, mCurrentPage + 1);

            }
        });

    }

    /**
     * 拉取红包列表
     *
     * @param refresh 是否是刷新
     * @param page    请求页面为第page页
     */
    private void getRedPacketList(RefreshLayout refreshLayout, boolean refresh, int page) {

        // The map is signed as a whole by SignUtils.signRequestParams, and the result is sent as
        // the single form field "parms".
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("page", String.valueOf(page));

        OkHttpUtils.post().url("https://api.example/chat/app/receiveRedPacketList.html")
                .addParams("parms", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<ReceiveRedPacketListBean>() {

                    @Override
                    public void onResponse(ReceiveRedPacketListBean response, int id) {
                        handleResponse((ReceiveRedPacketListBean) response, id);
                    }

                    public void handleResponse(ReceiveRedPacketListBean response, int id) {

                        // Success means a non-null response with status 1. Anything else shows the
                        // error toast and only stops the active spinner.
                        if (response != null && response.getM_istatus() == 1) {
                            //请求成功
                            if (response.getM_object() != null) {
                                List<ReceiveRedPacketListBean.MObjectBean> m_object = response.getM_object();
                                int size = m_object.size();
                                //清空现有数据
                                if (refresh) {
                                    // On refresh the old items are dropped before the new page is
                                    // added, so the list then holds just page 1.
                                    mCurrentPage = 1;
                                    redPacketList.clear();

                                    redPacketList.addAll(m_object);
                                    adapter.setItems(redPacketList);
                                    refreshLayout.finishRefresh();
                                    // A full page of 10 or more turns load-more on. A shorter page
                                    // skips this and reaches the no-more-data call below.
                                    if (size >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {//添加数据
                                    mCurrentPage++;
                                    redPacketList.addAll(m_object);
                                    adapter.setItems(redPacketList);

                                    // The load-more spinner is stopped here only for a full page.
                                    // For a shorter page, finishLoadMoreWithNoMoreData below ends
                                    // it.
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }

                                showNoMessage();
                                // Fewer than 10 items marks the end. For example, a page of 7 puts
                                // the layout into its no-more-data state.
                                if (size < 10) {
                                    //将全部的数据加载完毕
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }


                            } else {
                                // Success without an item list keeps the current items and page
                                // number, and only stops the active refresh or load-more.
                                showNoMessage();
                                if (refresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            showNoMessage();
                            ToastUtils.showToast(mContext, R.string.system_error);
                            if (refresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is handled like a bad status: shown items stay, the
                        // empty view follows the current list, and the spinner matching the
                        // request type stops.
                        super.onError(call, e, id);
                        showNoMessage();
                        ToastUtils.showToast(mContext, R.string.system_error);
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * The empty-state panel is visible only while no items are held, for example after a failed
     * first load. It runs after every response, so it reflects the list after any merge.
     */
    private void showNoMessage() {
        if (redPacketList.size() > 0) {
            mRlNoContent.setVisibility(View.GONE);
        } else {
            mRlNoContent.setVisibility(View.VISIBLE);
        }
    }





}
