/*
 * Shows a club's details: one signed request made from onContentAdded fetches club, owner and
 * member data, and the response fills the join button, background image and header text from the
 * first club and owner entries. A private club viewed by someone other than its owner gets a
 * header with no scroll flags and the private panel. Otherwise the header can collapse, the public
 * panel shows and a five-column member grid is built. The join button opens the join-request
 * screen unless the user fails the real-person check.
 */
package com.renbetor.social.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbetor.social.R;
import com.renbetor.social.adapter.ClubMemberAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ClubInfoBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 俱乐部以公会展示详情
 */
public class ClubInfoActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.tv_clubdesc)
    TextView tvClubdesc;
    @BindView(R.id.iv_clubbg)
    ImageView ivClubbg;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.owner_name)
    TextView ownerName;
    @BindView(R.id.owner_msg)
    TextView ownerMsg;
    @BindView(R.id.title_nick_tv)
    TextView titleNickTv;
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.public_member_rv)
    ConstraintLayout publicMemberRv;
    @BindView(R.id.private_member_rv)
    ConstraintLayout privateMemberRv;
    @BindView(R.id.rl_mask)
    RelativeLayout rlMask;

    /**
     * clubName stays null until club data arrives; both values are forwarded to the member adapter
     * and the join screen.
     */
    private String clubName,clubId;

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_club_info);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        clubId = getIntent().getStringExtra("clubId");
        initClubData();
    }

    private void initClubData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserIdString());
        map.put("clubId", clubId);
        // Status 1 with a non-null object is the only case that updates the views; errors and
        // other statuses leave the layout as inflated.
        com.zhy.http.okhttp.OkHttpUtils.post().url("https://server.example/chat/app/getClubInfo.html").addParams("param", SignUtils.signRequestParams(map)).build().execute(new ResponseCallback<BaseResponse<ClubInfoBean>>() {
            @Override
            public void onResponse(BaseResponse<ClubInfoBean> response, int i) {
                if (response != null && response.m_istatus == 1) {
                    ClubInfoBean resultBean = response.m_object;
                    if (resultBean != null) {
                        initSomeView(resultBean);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
            }
        });
    }

    private void initSomeView(ClubInfoBean resultBean) {
        List<ClubInfoBean.ClubDataBean> clubData = resultBean.getClubData();
        List<ClubInfoBean.OwnerDataBean> ownerData = resultBean.getOwnerData();
        List<ClubInfoBean.MemberDataBean> memberData = resultBean.getMemberData();
        if (clubData != null && clubData.get(0) != null) {
            // Status 1 shows the applying text and status 2 the joined text, both disabling the
            // button; any other value leaves it enabled for joining.
            if (clubData.get(0).getStatus() == 1) {
                tvJoin.setText(getString(R.string.applying));
                tvJoin.setEnabled(false);
            } else if (clubData.get(0).getStatus() == 2) {
                tvJoin.setText(getString(R.string.already_join_club));
                tvJoin.setEnabled(false);
            }
        }
        // With no owner entry or no head image, the mask is shown over a default background: sex 0
        // picks the girl image, and any other value or a missing owner picks the man image.
        if (ownerData == null || ownerData.get(0) == null || ownerData.get(0).getT_handImg() == null) {
            rlMask.setVisibility(View.VISIBLE);
            if (ownerData != null && ownerData.get(0) != null && ownerData.get(0).getT_sex() == 0) {//女
                ImageLoader.loadImage(mContext,R.mipmap.bg_clubinfo_img_default_girl,ivClubbg);
            } else {
                ImageLoader.loadImage(mContext,R.mipmap.bg_clubinfo_img_default_man,ivClubbg);
            }
        } else {
            ImageLoader.loadImage(mContext, ownerData.get(0).getT_handImg(), ivClubbg);
            rlMask.setVisibility(View.GONE);
        }
        // The text fields need both the club and the owner entry; if either is missing the method
        // stops here with only the button and background set.
        if (clubData == null || clubData.get(0) == null || ownerData == null || ownerData.get(0) == null) {
            return;
        }
        // Concatenating with an empty string turns the amount into a String before it is shown.
        tvAmount.setText("" + clubData.get(0).getT_amount());
        tvClubdesc.setText(clubData.get(0).getT_club_desc());
        ownerName.setText(ownerData.get(0).getT_nickName());
        clubName = clubData.get(0).getT_club_name();
        titleNickTv.setText(clubName);
        ownerMsg.setText(dealOwnerInfo(ownerData.get(0).getT_age(), ownerData.get(0).getT_city(), ownerData.get(0).getT_constellation()));
        //当俱乐部需要申请，且登陆者非俱乐部之主时，不能全部展开
        View linearLayout = appbarLayout.getChildAt(0);
        ObjectAnimator objectAnimator;
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) linearLayout.getLayoutParams();
        // The owner check compares text: the user id string must equal the owner's t_id written as
        // a string, so user "42" and owner id 42 count as the owner.
        if (clubData.get(0).getT_is_private() != 0&&!getUserIdString().equals(""+ownerData.get(0).getT_id())) {
            // Scroll flags 0 keep the header from scrolling, and this branch builds no member
            // grid.
            layoutParams.setScrollFlags(0);
            // Each panel fades in from alpha 0 to 1 over 2000 ms as it is made visible.
            objectAnimator = ObjectAnimator.ofFloat(privateMemberRv, "alpha", 0f, 1f);
            objectAnimator.setDuration(2000);
            objectAnimator.start();
            privateMemberRv.setVisibility(View.VISIBLE);
            publicMemberRv.setVisibility(View.GONE);
        } else {
            //设置展开
            layoutParams.setScrollFlags(3);
            // Flags 3 combine SCROLL_FLAG_SCROLL (1) and SCROLL_FLAG_EXIT_UNTIL_COLLAPSED (2), and
            // the params are set back on the child so the new flags take effect.
            linearLayout.setLayoutParams(layoutParams);
            objectAnimator = ObjectAnimator.ofFloat(publicMemberRv, "alpha", 0f, 1f);
            objectAnimator.setDuration(2000);
            objectAnimator.start();
            privateMemberRv.setVisibility(View.GONE);
            publicMemberRv.setVisibility(View.VISIBLE);
            // The member grid is built only in this public-or-owner branch, with the owner's id
            // passed on to the adapter.
            initRecycler(memberData,ownerData.get(0).getT_id());
        }
    }

    /**
     * Lays members out five per row; the adapter receives the club id, the club name and the value
     * 1, then the owner id before the member list.
     */
    private void initRecycler(List<ClubInfoBean.MemberDataBean> memberData,int ownerId) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        contentRv.setLayoutManager(gridLayoutManager);
        ClubMemberAdapter mAdapter = new ClubMemberAdapter(this,clubId,clubName,1);
        contentRv.setAdapter(mAdapter);
        mAdapter.setOwnerId(ownerId);
        mAdapter.setMembers(memberData);
    }

    /**
     * Joins the age and a fixed suffix, then a space, the city, a space and the constellation; a
     * null city or constellation appears as the text null.
     */
    private String dealOwnerInfo(int age, String city, String constellation) {
        return age + "岁" + " " + city + " " + constellation;
    }


    @OnClick({R.id.back_iv, R.id.tv_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_join:
                joinClub();
                break;
        }
    }

    /**
     * A user with sex 0 who has not passed the real-person check gets a toast and stops; anyone
     * else opens the join-request screen with the club id, the club name and type 1.
     */
    private void joinClub() {
        //用户未通过实名认证
        if(getUserSex()==0&&!getIsReal()){
            ToastUtils.showToast(mContext,"真人认证后才可加入俱乐部");
            return;
        }
        Intent intent = new Intent(this, JoinClubRequestActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("clubName", clubName);
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
