/*
 * Lets the user pick people from their follow list and invite them into a club. onContentAdded
 * reads the club id, name and current members from the launching intent, builds a comma-terminated
 * string of member ids, sets up the list, loads page 1 and installs the refresh and load-more
 * listeners. Each page that comes back is filtered against that member string, added to mBeans and
 * handed to the adapter as a whole. onViewClicked takes the checked ids from the adapter and posts
 * the invitation, closing the page on success.
 */
package com.renbetor.social.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.adapter.KickMemberAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ClubInfoBean;
import com.renbetor.social.bean.NearBean;
import com.renbetor.social.bean.PageBean;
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

/**
 * 描述：群邀请用户加群页面
 */
public class InvitePeopleJoinClubActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_no_invite)
    RelativeLayout rlNoInvite;
    private KickMemberAdapter mAdapter;
    private List<NearBean> mBeans;
    /**
     * Page number for the next request: starts at 1, is reset to 1 on pull-to-refresh, goes up
     * before a load-more and comes back down if that load-more fails.
     */
    private int mPageCount = 1;
    private String clubId;
    private String clubName;
    private ArrayList<ClubInfoBean.MemberDataBean> memberDataBeans;
    /**
     * Ids of users already in the club, each followed by a comma, e.g. "5,12,"; it stays empty
     * when the intent carries no member list, and then nobody is filtered out.
     */
    private String members = "";

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_invite_people_join_club);
    }

    @Override
    protected void onContentAdded() {
        setTitle("邀请成员");
        setRightText(R.string.confirm2);
        setRightTextColor(R.color.verify);
        mBeans = new ArrayList<>();
        //获取加群ID 名称
        Intent intent = getIntent();
        clubId = intent.getStringExtra("clubId");
        clubName = intent.getStringExtra("clubName");
        //获取群成员列表
        memberDataBeans = intent.getParcelableArrayListExtra("members");
        if (memberDataBeans != null) {
            for (ClubInfoBean.MemberDataBean dataBean : memberDataBeans) {
                // Each id gets a trailing comma so the filter in getCanInvitePeople can match
                // whole ids.
                members = members + dataBean.getT_id() + ",";
            }
        }
        initRecyclerView();
        getCanInvitePeople(true);
        setOnRefreListener();
    }

    /**
     * 下拉刷新  上拉加载
     */
    private void setOnRefreListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, and its result replaces mBeans instead of being
                // added to it.
                mPageCount = 1;
                getCanInvitePeople(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; onError undoes this so the next
                // load-more asks for the same page again.
                mPageCount++;
                getCanInvitePeople(false);
            }
        });
    }

    /**
     * 获取邀请用户数据
     *
     * @param isRefresh 是否从第一页重新加载
     */
    private void getCanInvitePeople(final boolean isRefresh) {
        // The parameters are collected in a map and passed through SignUtils.signRequestParams,
        // whose result is sent as the single "param" form field.
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("page", mPageCount + "");
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://api.social-app.example/chat/app/getFollowList.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<NearBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<NearBean>> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            PageBean<NearBean> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<NearBean> nearBeans = pageBean.data;
                                if (nearBeans != null && nearBeans.size() > 0) {
                                    rlNoInvite.setVisibility(View.GONE);
                                    // On refresh the old list is cleared first; otherwise the
                                    // filtered users are appended after the earlier pages.
                                    if (isRefresh) {
                                        mBeans.clear();
                                        // Matching ",id," against the member string with a leading
                                        // comma matches whole ids only: with members "5,12," the
                                        // search text is ",5,12,", so id 12 is skipped and id 2 is
                                        // kept, even though "2" occurs inside "12".
                                        for (int i = 0; i < nearBeans.size(); i++) {
                                            //过滤已经在群的成员
                                            if (!("," + members).contains("," + nearBeans.get(i).t_id + ","))
                                                mBeans.add(nearBeans.get(i));
                                        }
                                    } else {
                                        for (int i = 0; i < nearBeans.size(); i++) {
                                            //过滤已经在群的成员
                                            if (!("," + members).contains("," + nearBeans.get(i).t_id + ","))
                                                mBeans.add(nearBeans.get(i));
                                        }
                                    }

                                    // The adapter always gets the full accumulated list, not just
                                    // the new page.
                                    mAdapter.setMembers(mBeans);
                                    // The empty view can still show when the server returned
                                    // people, if all of them were already members.
                                    rlNoInvite.setVisibility(mBeans.size() == 0 ? View.VISIBLE : View.GONE);
                                } else {
                                    //判断为空，或者是在群中
                                    if (mBeans.size() == 0) {
                                        rlNoInvite.setVisibility(View.VISIBLE);
                                    } else {
                                        rlNoInvite.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                //判断为空，或者是在群中
                                if (mBeans.size() == 0) {
                                    rlNoInvite.setVisibility(View.VISIBLE);
                                } else {
                                    rlNoInvite.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The refresh or load-more indicator is stopped whatever the response
                        // held, including a null response or a status other than 1.
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            // Only load-more rolls the counter back, because refresh always asks
                            // for page 1.
                            mPageCount--;
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        //初始化adapter
        mAdapter = new KickMemberAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contentRv.setLayoutManager(layoutManager);
        contentRv.setAdapter(mAdapter);
    }

    @OnClick()
    public void onViewClicked() {
        //邀请用户
        //1.获取选定的用户ID
        String ids = mAdapter.getCheckedIds();
        // getCheckedIds returns the chosen ids as one string; an empty string means nothing was
        // checked, so the user is prompted and no request goes out.
        if (ids.length() <= 0) {
            ToastUtils.showToast(mContext, "请选择要邀请的用户");
            return;
        }
        //2.调用网络请求
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("clubId", clubId);
        map.put("clubName", clubName);
        // The adapter's id string is sent unchanged as userList, together with the club id and
        // name taken from the intent.
        map.put("userList", ids);
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://api.social-app.example/chat/app/inviteClubRequest.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<NearBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<NearBean>> response, int id) {
                        // Only the status is read from the reply; when it is not 1, nothing
                        // happens here and the page stays open.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(mContext, "邀请成功，等待用户同意");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }
                });
    }
}
