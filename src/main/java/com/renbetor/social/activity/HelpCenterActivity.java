/*
 * Lists help questions that are fetched from the server when the screen opens and rendered by
 * HelpCenterAdapter.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbetor.social.R;
import com.renbetor.social.adapter.HelpCenterAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.bean.HelpCenterBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 帮助中心: the server's questions; a title opens its answer.
 */
public class HelpCenterActivity extends BaseActivity {

    RecyclerView mContentRv;

    private HelpCenterAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_help_center_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.help_center);
        mContentRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new HelpCenterAdapter(this);
        mContentRv.setAdapter(mAdapter);
        // Called once per creation of the screen; there is no refresh or paging.
        getHelpList();
    }

    private void getHelpList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        OkHttpUtils.post().url("https://app.server.example/chat/app/getHelpCenterList.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseListResponse<HelpCenterBean>>() {
            @Override
            public void onResponse(BaseListResponse<HelpCenterBean> response, int id) {
                // Any other reply leaves the list empty and shows no message.
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    mAdapter.setItems(response.m_object);
                }
            }
        });
    }
}
