package com.renbetor.social.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;

/**
 * 排行榜: two tabs, charm (beauty) and spending (cost), over a pager. The selected tab shows its
 * big title and underline. The rank pages come with their lists; the cost page
 * (CostRankFragment) still waits for RankListAdapter, so the pager has no pages yet.
 */
public class RankActivity extends BaseActivity {

    ViewPager mContentVp;
    TextView mBeautyTv;
    View mBeautyV;
    TextView mCostTv;
    View mCostV;
    TextView mBeautyBigTv;
    TextView mCostBigTv;

    private static final int BEAUTY = 0;
    private static final int COST = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_rank_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        switchTab(BEAUTY);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_fl:
                finish();
                break;
            case R.id.beauty_ll:
                switchTab(BEAUTY);
                break;
            case R.id.cost_ll:
                switchTab(COST);
                break;
            default:
                break;
        }
    }

    private void switchTab(int position) {
        boolean beauty = position == BEAUTY;
        mBeautyBigTv.setVisibility(beauty ? View.VISIBLE : View.GONE);
        mBeautyTv.setVisibility(beauty ? View.GONE : View.VISIBLE);
        mBeautyV.setVisibility(beauty ? View.VISIBLE : View.INVISIBLE);
        mCostBigTv.setVisibility(beauty ? View.GONE : View.VISIBLE);
        mCostTv.setVisibility(beauty ? View.VISIBLE : View.GONE);
        mCostV.setVisibility(beauty ? View.INVISIBLE : View.VISIBLE);
    }
}
