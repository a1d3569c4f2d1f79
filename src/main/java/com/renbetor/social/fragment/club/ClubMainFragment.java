/*
 * Lists the clubs the user belongs to, with buttons to create or find a club, and shows an
 * empty-state text when there are none. The list is fetched when the tab first becomes visible and
 * again on each later resume. Until that first visit, resumes load nothing, which
 * mHaveFirstVisible enforces. While its view exists it also listens on EventBus and reloads for
 * event types 1 and 3.
 */
package com.renbetor.social.fragment.club;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.CreateClubActivity;
import com.renbetor.social.activity.JoinClubActivity;
import com.renbetor.social.adapter.ClubListAdapter2;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.bean.ClubListBean;
import com.renbetor.social.bean.EventBusMessage;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 俱乐部页(主页第3个tab): 我的俱乐部列表
 */
public class ClubMainFragment extends BaseFragment {

    private TextView mEmptyTv;
    private ClubListAdapter2 mAdapter;
    /**
     * Owned by this fragment and handed to the adapter. It is cleared and refilled on each
     * successful load.
     */
    private List<ClubListBean> mClubs = new ArrayList<>();
    /**
     * Set in onFirstVisible. Until then onResume skips loading, so no request is sent for a tab
     * that has not been opened.
     */
    private boolean mHaveFirstVisible;

    @Override
    protected int initLayout() {
        return R.layout.fragment_club_main_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        RecyclerView recyclerView = rootView.findViewById(R.id.club_rv);
        mEmptyTv = rootView.findViewById(R.id.club_empty_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ClubListAdapter2(mContext);
        recyclerView.setAdapter(mAdapter);
        rootView.findViewById(R.id.club_create_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CreateClubActivity.class));
            }
        });
        rootView.findViewById(R.id.club_find_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, JoinClubActivity.class));
            }
        });
        // Registered here with the view and unregistered in onDestroyView, so events arrive only
        // while mAdapter and mEmptyTv exist.
        EventBus.getDefault().register(this);
    }

    /** A club was created (1) or a club message arrived (3): the list and its previews are read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EventBusMessage message) {
        if (message.getType() == 1 || message.getType() == 3) {
            getMyClubList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFirstVisible() {
        mHaveFirstVisible = true;
        getMyClubList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHaveFirstVisible) {
            getMyClubList();
        }
    }

    private void getMyClubList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", mContext.getUserIdString());
        OkHttpUtils.post().url("https://api.example/chat/app/getMyClubList.html")
                .addParams("param", SignUtils.signRequestParams(map)).build()
                .execute(new ResponseCallback<BaseListResponse<ClubListBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<ClubListBean> response, int id) {
                        // The reply can arrive after the activity has closed, in which case
                        // nothing is touched.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            // The list is cleared before adding, so repeated loads, such as a
                            // resume followed by an event, do not duplicate rows. Status 1 with a
                            // null m_object leaves the list empty and shows the empty text.
                            mClubs.clear();
                            if (response.m_object != null) {
                                mClubs.addAll(response.m_object);
                            }
                            mAdapter.setClubs(mClubs);
                            // The empty text shows only when there are zero clubs.
                            mEmptyTv.setVisibility(mClubs.size() > 0 ? View.GONE : View.VISIBLE);
                        } else {
                            ToastUtils.showToast(mContext, R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // super keeps the base callback's error handling. The toast is added only
                        // while the activity is still alive.
                        super.onError(call, e, id);
                        if (mContext != null && !mContext.isFinishing()) {
                            ToastUtils.showToast(mContext, R.string.system_error);
                        }
                    }
                });
    }
}
