package com.renbetor.social.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.FragmentTabAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.fragment.invite.TusunFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请赚钱: the user's invite earnings and invitee count over the invitee lists. The earnings
 * summary and the rules have no endpoint in this app yet; the second-level invitee list
 * (TusunFragment) loads its own page.
 */
public class InviteEarnActivity extends BaseActivity {

    TextView mEarnGoldTv;
    TextView mInviteManTv;
    ViewPager mContentVp;
    TabLayout mTabLayout;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_invite_earn_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mEarnGoldTv.setText("0");
        mInviteManTv.setText("0");

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new TusunFragment());
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(adapter);
        adapter.setFragments(fragments);

        mTabLayout.setupWithViewPager(mContentVp);
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        if (tab != null) {
            tab.setText(R.string.tusun);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_black_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
