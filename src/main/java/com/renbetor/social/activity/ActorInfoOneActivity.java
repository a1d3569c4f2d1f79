/*
 * Builds a user's profile screen from one server call. getActorInfo posts the viewer and profile
 * ids, and showActorInfo fills the header, cover banner, album and gift rows. showActorInfo also
 * passes the same bean to the profile-tab fragment and to the posts adapter that ActiveTabFragment
 * shows. initViewPager creates that fragment and adapter before the request is posted, so both
 * exist when the reply is applied. The follow flag and fans count are kept locally and change only
 * after the server accepts a switch. The static switchFollow and chooseGift are also called from
 * other screens, which pass in their own activity for the user id and the toasts.
 */
package com.renbetor.social.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ActiveAdapter;
import com.renbetor.social.adapter.FragmentTabAdapter;
import com.renbetor.social.adapter.IntimateGiftAdapter;
import com.renbetor.social.adapter.VideoAdapter2;
import com.renbetor.social.banner.MZBannerView;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ActorInfoBean;
import com.renbetor.social.bean.ChargeBean;
import com.renbetor.social.bean.CoverUrlBean;
import com.renbetor.social.bean.GiftBean;
import com.renbetor.social.bean.LabelBean;
import com.renbetor.social.constant.ApiConfig;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.fragment.PersonInfoFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * A user's profile page (extra actor_id, int): cover banner, info block, album, received gifts, and
 * the profile and posts tabs.
 * The header's white icons switch to black ones once the header has collapsed. Loading the
 * profile records the visit on the server.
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

    /**
     * Read from the "actor_id" extra, or 0 if it is missing. It is used as the profile id in
     * requests and handed to every screen opened from here.
     */
    private int mActorId;
    private PersonInfoFragment mPersonInfoFragment;
    private VideoAdapter2 mVideoAdapter;
    private ActiveAdapter mActiveAdapter;
    private IntimateGiftAdapter mGiftAdapter;
    /**
     * A local copy of the fans count that moves by one on each accepted follow change, without
     * another fetch.
     */
    private int mFansCount;
    /**
     * The current follow state; switchFollow reads it to decide between following and unfollowing.
     */
    private boolean mFollowed;
    /**
     * Kept from the profile reply so that CommentActivity can show the head image.
     */
    private String mHeadUrl;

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
                // The header counts as collapsed once the offset's size reaches the full scroll
                // range. Example: with a range of 600, an offset of -600 shows the black icons and
                // the title, while -599 still shows the white ones.
                boolean collapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                mBackWhiteIv.setVisibility(collapsed ? View.GONE : View.VISIBLE);
                mDianWhiteIv.setVisibility(collapsed ? View.GONE : View.VISIBLE);
                mBackBlackIv.setVisibility(collapsed ? View.VISIBLE : View.GONE);
                mDianBlackIv.setVisibility(collapsed ? View.VISIBLE : View.GONE);
                mTitleNickTv.setVisibility(collapsed ? View.VISIBLE : View.GONE);
            }
        });

        initViewPager();

        RecyclerView albumRv = findViewById(R.id.album_rv);
        albumRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mVideoAdapter = new VideoAdapter2(this);
        albumRv.setAdapter(mVideoAdapter);
        RecyclerView giftRv = findViewById(R.id.gift_rv);
        giftRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal row for the gifts from the profile reply, filled by showActorInfo.
        mGiftAdapter = new IntimateGiftAdapter(this, 1);
        giftRv.setAdapter(mGiftAdapter);
        // After the first layout, which adds the pager's PersonInfoFragment: loadData needs its views.
        mContentVp.post(new Runnable() {
            @Override
            public void run() {
                getActorInfo();
            }
        });
    }

    private void getActorInfo() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", getUserIdString());
        paramMap.put("coverUserId", String.valueOf(mActorId));
        OkHttpUtils.post().url("https://app.example/chat/app/getActorInfo.html")
                .addParams("param", SignUtils.signRequestParams(paramMap)).build()
                .execute(new ResponseCallback<BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, LabelBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, LabelBean>> response, int id) {
                        // Returns without a message if the screen is closing or the reply failed,
                        // so the defaults set in onContentAdded stay.
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        showActorInfo(response.m_object);
                    }
                });
    }

    private void showActorInfo(ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, LabelBean> bean) {
        mNickTv.setText(bean.t_nickName);
        mTitleNickTv.setText(bean.t_nickName);
        mHeadUrl = bean.t_handImg;
        mJobTv.setText(bean.t_vocation);
        mAgeTv.setText(String.valueOf(bean.t_age));
        // Sex 0 gets the female icon and pink-style background, and any other value gets the male
        // pair.
        gender_iv.setImageResource(bean.t_sex == 0 ? R.drawable.female_white : R.drawable.male_white);
        ll_nan_nv.setBackgroundResource(bean.t_sex == 0 ? R.drawable.nv_bg : R.drawable.nan_bg);
        mSignTv.setText(TextUtils.isEmpty(bean.t_autograph) ? getString(R.string.lazy) : bean.t_autograph);
        // 0 online, 1 busy, 2 offline, as the near lists read it
        mStatusTv.setText(bean.t_onLine == 0 ? R.string.free : bean.t_onLine == 1 ? R.string.busy : R.string.offline);
        mFansCount = bean.totalCount;
        mFansNumberTv.setText(String.valueOf(mFansCount));
        showFollow(bean.isFollow == 1);
        if (bean.anchorSetup != null) {
            // The price row is filled only when the reply includes the host settings; the gold
            // amount is joined to the price suffix text.
            mPriceTv.setText(bean.anchorSetup.t_video_gold + getString(R.string.price));
        }
        answer_tv.setText(bean.t_reception);

        // Only the cover image URLs are collected for the banner.
        List<String> covers = new ArrayList<>();
        if (bean.coverList != null) {
            for (CoverUrlBean cover : bean.coverList) {
                covers.add(cover.t_img_url);
            }
        }
        // The default background and mask are swapped for the banner only when at least one cover
        // exists; otherwise the placeholder from onContentAdded stays.
        if (covers.size() > 0) {
            rlMask.setVisibility(View.GONE);
            mMZBannerView.setPages(covers);
        }
        // These calls depend on initViewPager having created the fragment and the posts adapter
        // before the request went out.
        mPersonInfoFragment.loadData(bean);
        mVideoAdapter.setVideos(bean.album, mActorId);
        mActiveAdapter.setData(bean.dynamics);
        mGiftAdapter.setGifts(bean.gifts);
    }

    private void showFollow(boolean followed) {
        mFollowed = followed;
        mFocusIv.setSelected(followed);
    }

    /**
     * Follows or unfollows; the fans count moves with it.
     */
    private void switchFollow() {
        // The target state is fixed before the request, so the callback applies this exact state
        // even if the flag changes in the meantime.
        final boolean follow = !mFollowed;
        switchFollow(this, mActorId, follow, new Runnable() {
            @Override
            public void run() {
                showFollow(follow);
                // Example: 12 fans becomes 13 after a follow, or 11 after an unfollow.
                mFansCount += follow ? 1 : -1;
                mFansNumberTv.setText(String.valueOf(mFansCount));
            }
        });
    }

    /**
     * Follows or unfollows the user (also the quick match's partner card); followed runs once the server took it.
     */
    static void switchFollow(final BaseActivity activity, int actorId, final boolean follow, final Runnable followed) {
        // Follow and unfollow use different endpoints and different keys for the target id. The
        // followed callback runs only on status 1; any other reply is ignored without a message.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", activity.getUserIdString());
        paramMap.put(follow ? "coverFollowUserId" : "coverFollow", String.valueOf(actorId));
        OkHttpUtils.post().url(follow ? "https://server.example/chat/app/saveFollow.html" : "https://server.example/chat/app/delFollow.html")
                .addParams("param", SignUtils.signRequestParams(paramMap)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToast(activity.getApplicationContext(), follow ? R.string.focus_success : R.string.cancel_focus_success);
                            followed.run();
                        }
                    }
                });
    }

    private void showMoreDialog() {
        // Opens a sheet with a report option and a cancel option; report opens ReportActivity for
        // this profile.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_No_Title_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_active_more_layout, null);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.report_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.content.Intent intent = new android.content.Intent(mContext, ReportActivity.class);
                intent.putExtra("actor_id", mActorId);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The sheet is set to the screen's full width and pinned to the bottom.
            attributes.width = point.x;
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initViewPager() {
        // The fragment is kept in a field so that showActorInfo can pass it the loaded bean.
        PersonInfoFragment personInfoFragment = mPersonInfoFragment = new PersonInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("actor_id", mActorId);
        personInfoFragment.setArguments(bundle);

        // Created here, before the tabs attach, because ActiveTabFragment reads this field when it
        // builds its view.
        mActiveAdapter = new ActiveAdapter(this);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(personInfoFragment);
        fragments.add(new ActiveTabFragment());
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        mContentVp.setAdapter(adapter);
        adapter.setFragments(fragments);

        // The tabs come from the pager's adapter; their titles are set afterwards, and each one is
        // null-checked in case that tab was not created.
        mTabLayout.setupWithViewPager(mContentVp);
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        if (tab != null) {
            tab.setText(R.string.person_info);
        }
        tab = mTabLayout.getTabAt(1);
        if (tab != null) {
            tab.setText(R.string.tab_active);
        }
    }

    /**
     * The posts tab: the user's posts from the profile reply, in the profile's ActiveAdapter.
     */
    public static class ActiveTabFragment extends BaseFragment {

        @Override
        protected int initLayout() {
            return R.layout.activity_help_center_layout;
        }

        @Override
        protected void initView(View rootView, Bundle savedInstanceState) {
            RecyclerView contentRv = rootView.findViewById(R.id.content_rv);
            contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
            // Casts its host to ActorInfoOneActivity, so this fragment works only inside this
            // screen.
            contentRv.setAdapter(((ActorInfoOneActivity) mContext).mActiveAdapter);
        }
    }

    /**
     * The gift list, then the chosen gift goes to the user (sendGift): its gold moves to them. The
     * video page's gift control uses it too.
     */
    static void chooseGift(final BaseActivity activity, final int actorId, final Runnable sent) {
        // Showing the gift picker is left to VideoChatOneActivity.pickGift; the chosen gift is
        // then sent to actorId.
        VideoChatOneActivity.pickGift(activity, new VideoChatOneActivity.GiftChosen() {
            @Override
            public void onChosen(GiftBean gift) {
                sendGift(activity, actorId, gift, sent);
            }
        });
    }

    /**
     * On status 1, the toast names the chat user from AppManager and the gift, then runs sent if
     * one was given. Any other status shows the server's message instead.
     */
    private static void sendGift(final BaseActivity activity, int actorId, final GiftBean gift, final Runnable sent) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", activity.getUserIdString());
        paramMap.put("coverUserId", String.valueOf(actorId));
        paramMap.put("giftId", String.valueOf(gift.t_gift_id));
        OkHttpUtils.post().url(ApiConfig.sendGift)
                .addParams("param", SignUtils.signRequestParams(paramMap)).build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // Nothing is shown if the calling screen is closing or the reply is null.
                        if (activity.isFinishing() || response == null) {
                            return;
                        }
                        if (response.m_istatus == 1) {
                            ToastUtils.showToast(activity, activity.getString(R.string.calls_gift_des,
                                    AppManager.getInstance().getChatUserInfo().nickName, gift.t_gift_name));
                            if (sent != null) {
                                sent.run();
                            }
                        } else {
                            ToastUtils.showToast(activity, response.m_strMessage);
                        }
                    }
                });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.focus_iv:
                switchFollow();
                break;
            case R.id.dian_fl:
                showMoreDialog();
                break;
            case R.id.video_chat_fl:
                startActivity(new android.content.Intent(this, VideoChatOneActivity.class).putExtra("actor_id", mActorId));
                break;
            case R.id.comment_iv:
                // The nickname is read from the label, so before the profile loads it carries the
                // layout's text and mHeadUrl is still null.
                Intent comment = new Intent(this, CommentActivity.class);
                comment.putExtra("actor_id", mActorId);
                comment.putExtra("nick_name", mNickTv.getText().toString());
                comment.putExtra("head_url", mHeadUrl);
                startActivity(comment);
                break;
            case R.id.message_iv:
                Intent chat = new Intent(this, ChatActivity.class);
                chat.putExtra("title", mNickTv.getText().toString());
                chat.putExtra("actor_id", mActorId);
                // The viewer's own head URL and id are passed so the chat screen can draw the
                // viewer's side.
                chat.putExtra("mine_head_url", UserManager.getChatUserInfo(this).headUrl);
                chat.putExtra("mine_id", getUserIdString());
                startActivity(chat);
                break;
            case R.id.gift_iv:
                // After a gift is sent, the whole profile is fetched again so the gift row shows
                // the new gift.
                chooseGift(this, mActorId, new Runnable() {
                    @Override
                    public void run() {
                        getActorInfo();
                    }
                });
                break;
            case R.id.back_fl:
                finish();
                break;
            default:
                break;
        }
    }
}
