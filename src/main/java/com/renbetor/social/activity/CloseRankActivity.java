package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbetor.social.R;
import com.renbetor.social.adapter.CloseRankAdapter;
import com.renbetor.social.base.BaseActivity;

/**
 * 亲密榜: the users closest to actor_id (int), ranked by the gold they spent on them. The list
 * has no endpoint in this app yet, so it starts empty.
 */
public class CloseRankActivity extends BaseActivity {

    RecyclerView mContentRv;

    private CloseRankAdapter mAdapter;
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
    }
}
