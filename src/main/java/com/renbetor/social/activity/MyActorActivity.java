package com.renbetor.social.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的公会: the guild's host count, total gold, sub-guilds and members. Opened from Mine with no
 * extras, or from a sub-guild row with actor_id as a String. The guild's counts and members have
 * no endpoint in this app yet, so the screen shows its empty state.
 */
public class MyActorActivity extends BaseActivity {

    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;
    TextView mNumberTv;
    TextView mGoldTv;
    TextView mInviteTv;
    TextView mTwoLevelGuildTv;
    LinearLayout mLlTwoLevelGuild;

    /**
     * The sub-guild's owner id, null when opened from Mine (the user's own guild).
     */
    private String mActorId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_actor_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mActorId = getIntent().getStringExtra("actor_id");
        mContentRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRefreshLayout.setEnableLoadMore(false);
        mNumberTv.setText("0");
        mGoldTv.setText("0");
        mTwoLevelGuildTv.setText("0");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
