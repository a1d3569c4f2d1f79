/*
 * Builds a two-page pager with the charm page at index 0 and the spending page at index 1, and
 * keeps the tab header in step with it. The charm page is a CostRankFragment given the "beauty"
 * argument true; the spending one gets no arguments. Tab taps and swipes both go through
 * switchTab, which sets the pager page and swaps the big and small titles and the underlines.
 */
package com.renbetor.social.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.FragmentTabAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.fragment.CostRankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜: two tabs, charm (beauty) and spending (cost), over a pager. The selected tab shows its
 * big title and underline. Both pages are CostRankFragment; the beauty one ranks gold received.
 */
public class RankActivity extends BaseActivity {

    ViewPager mContentVp;
    TextView mBeautyTv;
    View mBeautyV;
    TextView mCostTv;
    View mCostV;
    TextView mBeautyBigTv;
    TextView mCostBigTv;

    /**
     * Page indices; they must match the order in which onContentAdded adds the fragments.
     */
    private static final int BEAUTY = 0;
    private static final int COST = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_rank_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        CostRankFragment beauty = new CostRankFragment();
        Bundle args = new Bundle();
        args.putBoolean("beauty", true);
        beauty.setArguments(args);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(beauty);
        fragments.add(new CostRankFragment());
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(adapter);
        adapter.setFragments(fragments);
        // Swipes reach switchTab as well, so the header follows the page whether it was tapped or
        // swiped.
        mContentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }
        });
        // Opens on the charm tab.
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

    /**
     * For BEAUTY the big charm title and charm underline show and the small charm title hides,
     * while the spending tab shows its small title only; any other position is treated as the
     * spending tab.
     */
    private void switchTab(int position) {
        mContentVp.setCurrentItem(position);
        boolean beauty = position == BEAUTY;
        mBeautyBigTv.setVisibility(beauty ? View.VISIBLE : View.GONE);
        mBeautyTv.setVisibility(beauty ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden underline's space, so the tab row does not
        // shift.
        mBeautyV.setVisibility(beauty ? View.VISIBLE : View.INVISIBLE);
        mCostBigTv.setVisibility(beauty ? View.GONE : View.VISIBLE);
        mCostTv.setVisibility(beauty ? View.VISIBLE : View.GONE);
        mCostV.setVisibility(beauty ? View.INVISIBLE : View.VISIBLE);
    }
}
