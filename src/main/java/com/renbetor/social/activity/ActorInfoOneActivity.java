package com.renbetor.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.FragmentTabAdapter;
import com.renbetor.social.banner.MZBannerView;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.fragment.PersonInfoFragment;
import com.renbetor.social.helper.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile page (extra actor_id, int): cover banner, info block, and the profile tab.
 * The header's white icons switch to black ones once the header has collapsed.
 */
public class ActorInfoOneActivity extends BaseActivity {

    MZBannerView mMZBannerView;
    ViewPager mContentVp;
    TextView mNickTv;
    TextView mJobTv;
    LinearLayout mFansNumberRoot;
    LinearLayout mPriceRoot;
    LinearLayout ll_zhubo;
    TextView mFansNumberTv;
    LinearLayout answer_ll;
    TextView answer_tv;
    TextView mPriceTv;
    TextView mStatusTv;
    TextView mAgeTv;
    TextView mSignTv;
    TextView mTitleNickTv;
    ImageView mFocusIv;
    TabLayout mTabLayout;
    Toolbar mTitleTb;
    ImageView mDianWhiteIv;
    ImageView mDianBlackIv;
    ImageView mCommentIv;
    ImageView mBackWhiteIv;
    ImageView mBackBlackIv;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    AppBarLayout mAppBarLayout;
    FrameLayout mVideoLayout;
    ImageView gender_iv;
    LinearLayout ll_nan_nv;
    RelativeLayout rlMask;
    ImageView ivClubbg;

    private int mActorId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actor_info_one_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mActorId = getIntent().getIntExtra("actor_id", 0);

        // No cover is known yet, so the default background shows under the mask: the other
        // sex's picture, as profiles opened from the lists are of the other sex.
        rlMask.setVisibility(View.VISIBLE);
        if (getUserSex() == 1) {
            ivClubbg.setImageResource(R.mipmap.bg_clubinfo_img_default_girl);
        } else {
            ivClubbg.setImageResource(R.mipmap.bg_clubinfo_img_default_man);
        }

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                boolean collapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                mBackWhiteIv.setVisibility(collapsed ? View.GONE : View.VISIBLE);
                mDianWhiteIv.setVisibility(collapsed ? View.GONE : View.VISIBLE);
                mBackBlackIv.setVisibility(collapsed ? View.VISIBLE : View.GONE);
                mDianBlackIv.setVisibility(collapsed ? View.VISIBLE : View.GONE);
                mTitleNickTv.setVisibility(collapsed ? View.VISIBLE : View.GONE);
            }
        });

        initViewPager();
    }

    private void initViewPager() {
        PersonInfoFragment personInfoFragment = new PersonInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("actor_id", mActorId);
        personInfoFragment.setArguments(bundle);

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(personInfoFragment);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(adapter);
        adapter.setFragments(fragments);

        mTabLayout.setupWithViewPager(mContentVp);
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        if (tab != null) {
            tab.setText(R.string.person_info);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_fl:
                finish();
                break;
            case R.id.message_iv:
                Intent chat = new Intent(this, ChatActivity.class);
                chat.putExtra("title", mNickTv.getText().toString());
                chat.putExtra("actor_id", mActorId);
                chat.putExtra("mine_head_url", UserManager.getChatUserInfo(this).headUrl);
                chat.putExtra("mine_id", getUserIdString());
                startActivity(chat);
                break;
            default:
                break;
        }
    }
}
