/*
 * Loads the invitation ranking when this page first becomes visible and hands the list of users to
 * InviteAdapter for display, reusing the fragment_tudi_layout layout and its content_rv.
 */
package com.renbetor.social.fragment.invite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbetor.social.R;
import com.renbetor.social.adapter.InviteAdapter;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.bean.ManBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请排行: the users who invited most (InviteEarnActivity's third page).
 */
public class InviteRankFragment extends BaseFragment {

    private InviteAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_tudi_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView contentRv = view.findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty, and rows appear only after the request in onFirstVisible
        // succeeds.
        mAdapter = new InviteAdapter(mContext);
        contentRv.setAdapter(mAdapter);
    }

    @Override
    protected void onFirstVisible() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        OkHttpUtils.post().url("https://app.service.example/chat/app/getSpreadRank.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseListResponse<ManBean>>() {
            @Override
            public void onResponse(BaseListResponse<ManBean> response, int id) {
                // A failed status, an empty body or a finishing activity leaves the list as it
                // was, and no error is shown.
                if (response != null && response.m_istatus == 1 && response.m_object != null && !mContext.isFinishing()) {
                    mAdapter.setInvites(response.m_object);
                }
            }
        });
    }
}
