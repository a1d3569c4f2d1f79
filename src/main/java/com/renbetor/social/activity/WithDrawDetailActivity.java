/*
 * Lists the user's withdrawals for one year and month, page by page, with the month's total.
 * showMonth sets mYear and mMonth and loads page 1. Pull-to-refresh reloads page 1, and load-more
 * asks for the page after mCurrentPage. Each successful reply either replaces or extends mDetails,
 * which is handed to the adapter, and updates the total and the empty text. The year-month picker
 * sends its choice back through showMonth.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.renbetor.social.R;
import com.renbetor.social.adapter.WithDrawDetailAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.PageBeanOne;
import com.renbetor.social.bean.WithDrawDetailBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * My withdrawals of one month (this month first; year_ll picks another), with the month's total.
 */
public class WithDrawDetailActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.no_history_tv)
    TextView mNoHistoryTv;
    @BindView(R.id.year_tv)
    TextView mYearTv;
    @BindView(R.id.month_tv)
    TextView mMonthTv;
    @BindView(R.id.number_tv)
    TextView mNumberTv;
    private WithDrawDetailAdapter mAdapter;
    /**
     * Rows loaded so far for the current month. The adapter is given this same list.
     */
    private List<WithDrawDetailBean> mDetails = new ArrayList<>();
    /**
     * Last page loaded successfully. It moves only on success, so a failed load-more asks for the
     * same page again.
     */
    private int mCurrentPage = 1;
    /**
     * mMonth runs from 1 to 12 and is sent to the server in that form.
     */
    private int mYear, mMonth;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_with_draw_detail_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.wallet_detail);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WithDrawDetailAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDetailList(true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDetailList(false, mCurrentPage + 1);
            }
        });
        showMonth(new Date());
    }

    private void showMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mYear = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1: a date in March gives 2 + 1 = 3.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mYearTv.setText(mYear + "-");
        mMonthTv.setText(String.valueOf(mMonth));
        // A new month starts over from page 1, and its reply clears the old month's rows.
        getDetailList(true, 1);
    }

    @OnClick({R.id.year_ll})
    public void onClick(View view) {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                showMonth(date);
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).build().show();
    }

    private void getDetailList(final boolean isRefresh, int page) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", getUserIdString());
        param.put("year", String.valueOf(mYear));
        param.put("month", String.valueOf(mMonth));
        param.put("page", String.valueOf(page));
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://backend.example/chat/app/getWithDrawDetailList.html")
                .addParams("param", SignUtils.signRequestParams(param))
                .build().execute(new ResponseCallback<BaseResponse<PageBeanOne<WithDrawDetailBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBeanOne<WithDrawDetailBean>> response, int id) {
                // Any failed reply only stops the spinner. The rows, the page and the total stay
                // as they were.
                if (response == null || response.m_istatus != 1 || response.m_object == null || response.m_object.data == null) {
                    if (isRefresh) {
                        mRefreshLayout.finishRefresh();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                List<WithDrawDetailBean> data = response.m_object.data;
                if (isRefresh) {
                    // A refresh resets paging and clears the list before adding; a load-more moves
                    // one page on.
                    mCurrentPage = 1;
                    mDetails.clear();
                    mRefreshLayout.finishRefresh();
                } else {
                    mCurrentPage++;
                    mRefreshLayout.finishLoadMore();
                }
                mDetails.addAll(data);
                mAdapter.setItems(mDetails);
                // Pages are taken to hold 10 rows. A page of 7 turns load-more off; a page of 10
                // leaves it on, and an empty next page then turns it off.
                mRefreshLayout.setEnableLoadMore(data.size() >= 10);
                // Every successful reply, load-more included, rewrites the month total.
                mNumberTv.setText(getString(R.string.wallet_month_total, response.m_object.monthTotal));
                // The empty text depends on the whole accumulated list, not on the last page
                // alone.
                mNoHistoryTv.setVisibility(mDetails.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors also stop the matching spinner, which would otherwise keep
                // showing.
                super.onError(call, e, id);
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }
}
