/*
 * Shows a ranked list for the actor in the actor_id extra, fetched once from the server when the
 * content is added and handed to CloseRankAdapter. The request sends the viewer's user id and the
 * actor id, signed into one param; a reply whose status is not 1, or that has no list, leaves the
 * list empty.
 */
package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbetor.social.R;
import com.renbetor.social.adapter.CloseRankAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.bean.CloseBean;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 亲密榜: the users closest to actor_id (int), ranked by the gold they spent on them.
 */
public class CloseRankActivity extends BaseActivity {

    RecyclerView mContentRv;

    private CloseRankAdapter mAdapter;
    /**
     * Zero when the extra is absent; it is then sent as "0".
     */
    private int mActorId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_close_rank_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.close_rank_1);
        mActorId = getIntent().getIntExtra("actor_id", 0);
        mContentRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new CloseRankAdapter(this);
        mContentRv.setAdapter(mAdapter);
        getCloseRank();
    }

    private void getCloseRank() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserIdString());
        params.put("actorId", String.valueOf(mActorId));
        OkHttpUtils.post().url("https://app.server.example/chat/app/getCloseRank.html")
                .addParams("param", SignUtils.signRequestParams(params))
                .build().execute(new ResponseCallback<BaseListResponse<CloseBean>>() {
            @Override
            public void onResponse(BaseListResponse<CloseBean> response, int id) {
                // Only a status of 1 with a list replaces the adapter's ranks; any other reply
                // changes nothing on screen.
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    mAdapter.setRanks(response.m_object);
                }
            }
        });
    }
}
