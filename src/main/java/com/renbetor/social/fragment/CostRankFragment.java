/*
 * Shows a ranking screen with four period tabs (day, week, month, total) above a three-slot podium
 * and a list of the remaining entries. When the fragment is first visible, onFirstVisible selects
 * the total tab. switchRank marks the tapped tab and calls getConsumeList, which posts the signed
 * user id and period. On success it records the period in mShownType and hands the list to
 * dealBean, which fills the podium from the first three entries and gives the rest to the adapter.
 * Tapping a podium gold amount calls getDetail with mShownType and opens a dialog with a
 * per-category breakdown.
 */
package com.renbetor.social.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.adapter.RankListAdapter;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseListResponse;
import com.renbetor.social.bean.BeautyDetailBean;
import com.renbetor.social.bean.RankBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.DensityUtil;
import com.renbetor.social.util.SignUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消费排行榜界面
 */

public class CostRankFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Period codes. The same value is sent as queryType, stored in mSelectType and mShownType, and
     * compared in switchRank.
     */
    private final int DAY = 1;
    private final int WEEK = 2;
    private final int MONTH = 3;
    private final int TOTAL = 4;

    /**
     * Each tab has an icon and a label. switchRank reads their selected state to tell whether a
     * tab is already active.
     */
    private ImageView mDayIv;
    private TextView mDayTv;
    private ImageView mWeekIv;
    private TextView mWeekTv;
    private ImageView mMonthIv;
    private TextView mMonthTv;
    private ImageView mTotalIv;
    private TextView mTotalTv;

    /**
     * Hint shown when the list has three or fewer entries. mFlList's top margin is set with it, to
     * 108dp for an empty list or 38dp for one to three entries.
     */
    private TextView mNoFocusTv;
    private FrameLayout mFlList;
    /**
     * Holds the rows below the podium, that is the entries from index 3 onward, loaded through
     * loadData in dealBean.
     */
    private RankListAdapter mAdapter;

    /**
     * First podium slot, filled from list index 0 with a 50dp head image.
     */
    private TextView mOneNickTv;
    private TextView mOneGoldTv;
    private ImageView mOneHeadIv;

    /**
     * Second podium slot, filled from list index 1 with a 37dp head image.
     */
    private TextView mTwoNickTv;
    private TextView mTwoGoldTv;
    private ImageView mTwoHeadIv;

    /**
     * Third podium slot, filled from list index 2 with a 37dp head image.
     */
    private TextView mThreeNickTv;
    private TextView mThreeGoldTv;
    private ImageView mThreeHeadIv;

    /**
     * The tab the user last picked, set by switchRank before its request returns. It can differ
     * from mShownType while a request is pending or after one fails.
     */
    private int mSelectType = DAY;

    /**
     * The period of the list currently shown on the podium.
     */
    private int mShownType = TOTAL;

    /**
     * These are read once in initView. Changing them restyles the tab labels, the podium gold
     * amounts and units, and the podium background.
     */
    private int dateColorRes = R.color.blue_188fff;
    private int moneyColorRes = R.color.blue_1690ff;
    private int picRes = R.mipmap.ranking_list_blue_bg;

    @Override
    protected int initLayout() {
        return R.layout.fragment_beauty_rank_layout;
    }

    /**
     * Binds all views, applies the colour and background resources, and wires the four tab
     * containers to this fragment's onClick. Every view field that dealBean and switchRank use is
     * assigned here, so this must run before any rank is requested.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mDayIv = (ImageView) rootView.findViewById(R.id.day_iv);
        mDayTv = (TextView) rootView.findViewById(R.id.day_tv);
        mWeekIv = (ImageView) rootView.findViewById(R.id.week_iv);
        mWeekTv = (TextView) rootView.findViewById(R.id.week_tv);
        mMonthIv = (ImageView) rootView.findViewById(R.id.month_iv);
        mMonthTv = (TextView) rootView.findViewById(R.id.month_tv);
        mTotalIv = (ImageView) rootView.findViewById(R.id.total_iv);
        mTotalTv = (TextView) rootView.findViewById(R.id.total_tv);

        mNoFocusTv = (TextView) rootView.findViewById(R.id.no_focus_tv);
        mFlList = (FrameLayout) rootView.findViewById(R.id.fl_list);

        mDayTv.setTextColor(getResources().getColor(dateColorRes));
        mWeekTv.setTextColor(getResources().getColor(dateColorRes));
        mMonthTv.setTextColor(getResources().getColor(dateColorRes));
        mTotalTv.setTextColor(getResources().getColor(dateColorRes));

        mOneNickTv = (TextView) rootView.findViewById(R.id.one_nick_tv);
        mOneGoldTv = (TextView) rootView.findViewById(R.id.one_gold_tv);
        mOneHeadIv = (ImageView) rootView.findViewById(R.id.one_head_iv);

        mTwoNickTv = (TextView) rootView.findViewById(R.id.two_nick_tv);
        mTwoGoldTv = (TextView) rootView.findViewById(R.id.two_gold_tv);
        mTwoHeadIv = (ImageView) rootView.findViewById(R.id.two_head_iv);

        mThreeNickTv = (TextView) rootView.findViewById(R.id.three_nick_tv);
        mThreeGoldTv = (TextView) rootView.findViewById(R.id.three_gold_tv);
        mThreeHeadIv = (ImageView) rootView.findViewById(R.id.three_head_iv);

        // Gold amounts share the money colour with their unit labels set just below.
        mOneGoldTv.setTextColor(getResources().getColor(moneyColorRes));
        mTwoGoldTv.setTextColor(getResources().getColor(moneyColorRes));
        mThreeGoldTv.setTextColor(getResources().getColor(moneyColorRes));

        FrameLayout fr_all_rank_bg = (FrameLayout) rootView.findViewById(R.id.fr_all_rank_bg);

        Drawable drawable = getResources().getDrawable(picRes);
        fr_all_rank_bg.setBackground(drawable);

        ////修改顶部货币单位的颜色
        TextView one_gold_unit_tv = (TextView)rootView.findViewById(R.id.one_gold_unit_tv);
        TextView two_gold_unit_tv = (TextView)rootView.findViewById(R.id.two_gold_unit_tv);
        TextView three_gold_unit_tv = (TextView)rootView.findViewById(R.id.three_gold_unit_tv);


        one_gold_unit_tv.setTextColor(getResources().getColor(moneyColorRes));
        two_gold_unit_tv.setTextColor(getResources().getColor(moneyColorRes));
        three_gold_unit_tv.setTextColor(getResources().getColor(moneyColorRes));
        ///设置货币单位
        one_gold_unit_tv.setText(R.string.money_unit);
        two_gold_unit_tv.setText(R.string.money_unit);
        three_gold_unit_tv.setText(R.string.money_unit);



        // The click targets are the tab containers rather than the icons or labels. onClick
        // dispatches on these container ids.
        rootView.findViewById(R.id.day_fl).setOnClickListener(this);
        rootView.findViewById(R.id.week_fl).setOnClickListener(this);
        rootView.findViewById(R.id.month_fl).setOnClickListener(this);
        rootView.findViewById(R.id.total_fl).setOnClickListener(this);

        RecyclerView contentRv = (RecyclerView) rootView.findViewById(R.id.content_rv);
        // Turns off nested scrolling for the list, so it does not take part in nested scrolling
        // with an enclosing scrolling parent.
        contentRv.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        contentRv.setLayoutManager(manager);
        mAdapter = new RankListAdapter(mContext,true);
        contentRv.setAdapter(mAdapter);
    }

    @Override
    protected void onFirstVisible() {
        // No tab is selected yet at this point, so switchRank's already-selected guard passes and
        // the total ranking is fetched.
        switchRank(TOTAL);
    }

    /**
     * Posts one ranking request for queryType. The loading dialog opened here is dismissed in both
     * the response and the error callback. queryType is captured so the success path can record
     * which period the podium now shows.
     */
    private void getConsumeList(final int queryType){
        //数据请求
        mContext.showLoadingDialog();

        //请求的参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        params.put("queryType", String.valueOf(queryType));
        // The signed string is the only form field posted, under the name "param". The raw map is
        // not sent.
        String encryptStr = SignUtils.signRequestParams(params);
        // The beauty page (argument "beauty") ranks the gold received instead of the gold spent.
        boolean beauty = getArguments() != null && getArguments().getBoolean("beauty");
        OkHttpUtils.post().url(beauty ? "https://server.example/chat/app/getGlamourList.html" : "https://server.example/chat/app/getConsumeList.html")
                .addParams("param", encryptStr).build().execute(new ResponseCallback<BaseListResponse<RankBean>>() {
            @Override
            public void onResponse(BaseListResponse<RankBean> response, int id) {
                handleRankList(response, id);
            }

            // Only a response with status 1 and a non-null list replaces the podium. Otherwise the
            // previous list stays shown while the tabs already display the new selection. For
            // example, tapping Week while Total is shown switches the tabs at once, and mShownType
            // stays 4 until this succeeds and sets it to 2.
            public void handleRankList(BaseListResponse<RankBean> response, int id) {
                mContext.dismissLoadingDialog();
                if (response != null) {
                    if (response.m_istatus == 1) {
                        List<RankBean> rankList = response.m_object;
                        if (rankList != null) {
                            // mShownType is set before dealBean rebuilds the gold-tap listeners,
                            // so their detail requests use the period of the list now on the
                            // podium.
                            mShownType = queryType;
                            dealBean(rankList);
                        }
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the podium, the list and mShownType keep their earlier values. Only
                // the loading dialog is closed.
                super.onError(call, e, id);
                mContext.dismissLoadingDialog();
            }

        });


    }

    /**
     * Splits the list by position: indices 0, 1 and 2 fill the podium slots and index 3 onward
     * goes to the adapter. For example, with five entries all three slots are filled, the adapter
     * gets two rows and the hint is hidden. With two entries, slots one and two are filled, slot
     * three is hidden and its listeners removed, the adapter is emptied, and the hint shows with a
     * 38dp margin.
     */
    private void dealBean(List<RankBean> rankList) {
        // For an empty list, the hint shows and the podium and list are emptied.
        if(rankList.size() == 0){
            // All nine podium views are hidden, so no entry from an earlier period stays visible.
            for (View v : new View[]{mOneNickTv, mOneGoldTv, mOneHeadIv, mTwoNickTv, mTwoGoldTv, mTwoHeadIv, mThreeNickTv, mThreeGoldTv, mThreeHeadIv}) v.setVisibility(View.INVISIBLE);
            // Passes the empty list on so rows from an earlier period are cleared from the
            // adapter.
            mAdapter.loadData(rankList);
            mNoFocusTv.setVisibility(View.VISIBLE);
            mNoFocusTv.setCompoundDrawables(null,null,null,null);
            mNoFocusTv.setText(R.string.no_red_ranklist);
            // The cast requires mFlList's parent to be a LinearLayout. The margin is 108dp here,
            // compared with 38dp for a short non-empty list.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlList.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(mContext, 108);
        }else{
            if (rankList.size() > 0) {

                // A null entry leaves this slot's views and listeners exactly as they were.
                final RankBean bean = rankList.get(0);
                if (bean != null) {
                    // An empty nickname clears the slot's earlier text.
                    if (!TextUtils.isEmpty(bean.t_nickName)) {
                        mOneNickTv.setText(bean.t_nickName);
                        mOneNickTv.setVisibility(View.VISIBLE);
                    } else {
                        mOneNickTv.setText("");
                    }

                    // An amount of zero or less is hidden rather than shown as a number.
                    if (bean.gold > 0) {
                        mOneGoldTv.setText(String.valueOf(bean.gold));
                        mOneGoldTv.setVisibility(View.VISIBLE);
                    } else {
                        mOneGoldTv.setVisibility(View.INVISIBLE);
                    }

                    // An entry with a head image URL gets it loaded at 50dp. Without one, a
                    // default picture is chosen by t_sex: 0 gives the girl picture and any other
                    // value the man picture.
                    if (!TextUtils.isEmpty(bean.t_handImg)) {
                        int width = DensityUtil.dp2px(mContext, 50);
                        int height = DensityUtil.dp2px(mContext, 50);
                        ImageLoader.loadImage(mContext,bean.t_handImg, mOneHeadIv, width, height);
                    } else {
                        if(bean.t_sex == 0){
                            ImageLoader.loadImage(mContext,R.mipmap.bg_clubinfo_img_default_girl, mOneHeadIv);
                        }else{
                            ImageLoader.loadImage(mContext,R.mipmap.bg_clubinfo_img_default_man, mOneHeadIv);
                        }
                    }
                    mOneHeadIv.setVisibility(View.VISIBLE);
                    // Head and nickname taps open ActorInfoOneActivity with "actor_id" only for a
                    // positive t_id. The listener captures this bean, so it keeps pointing at this
                    // entry until dealBean installs a new listener.
                    mOneHeadIv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int userId = bean.t_id;
                            if (userId > 0) {
                                Intent intent = new Intent(mContext,
                                        ActorInfoOneActivity.class);
                                intent.putExtra("actor_id", userId);
                                startActivity(intent);
                            }
                        }
                    });

                    mOneNickTv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int userId = bean.t_id;
                            if (userId > 0) {
                                Intent intent = new Intent(mContext,
                                        ActorInfoOneActivity.class);
                                intent.putExtra("actor_id", userId);
                                startActivity(intent);
                            }
                        }
                    });

                    // A tap on the gold amount asks for this entry's breakdown, again only for a
                    // positive t_id.
                    mOneGoldTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int userId = bean.t_id;
                            if (userId > 0) {
                                getDetail(userId, bean);
                            }
                        }
                    });
                }
            } else {
                mOneNickTv.setVisibility(View.INVISIBLE);
                mOneGoldTv.setVisibility(View.INVISIBLE);
                mOneHeadIv.setVisibility(View.INVISIBLE);
                mOneHeadIv.setOnClickListener(null);
                mOneNickTv.setOnClickListener(null);
                mOneGoldTv.setOnClickListener(null);
            }

            // Slot two follows the same rules as slot one except for the 37dp head size.
            if (rankList.size() > 1) {

                final RankBean bean = rankList.get(1);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.t_nickName)) {
                        mTwoNickTv.setText(bean.t_nickName);
                        mTwoNickTv.setVisibility(View.VISIBLE);
                    } else {
                        mTwoNickTv.setText("");
                    }

                    if (bean.gold > 0) {
                        mTwoGoldTv.setText(String.valueOf(bean.gold));
                        mTwoGoldTv.setVisibility(View.VISIBLE);
                    } else {
                        mTwoGoldTv.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(bean.t_handImg)) {
                        int width = DensityUtil.dp2px(mContext, 37);
                        int height = DensityUtil.dp2px(mContext, 37);
                        ImageLoader.loadImage(mContext,bean.t_handImg, mTwoHeadIv, width, height);
                    } else {
                        if(bean.t_sex == 0){
                            ImageLoader.loadImage(mContext,R.mipmap.bg_clubinfo_img_default_girl, mTwoHeadIv);
                        }else{
                            ImageLoader.loadImage(mContext,R.mipmap.bg_clubinfo_img_default_man, mTwoHeadIv);
                        }
                    }
                    mTwoHeadIv.setVisibility(View.VISIBLE);
                    mTwoHeadIv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int userId = bean.t_id;
                            if (userId > 0) {
                                Intent intent = new Intent(mContext,
                                        ActorInfoOneActivity.class);
                                intent.putExtra("actor_id", userId);
                                startActivity(intent);
                            }
                        }
                    });

                    mTwoNickTv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int userId = bean.t_id;
                            if (userId > 0) {
                                Intent intent = new Intent(mContext,
                                        ActorInfoOneActivity.class);
                                intent.putExtra("actor_id", userId);
                                startActivity(intent);
                            }
                        }
                    });


                    mTwoGoldTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int userId = bean.t_id;
                            if (userId > 0) {
                                getDetail(userId, bean);
                            }
                        }
                    });
                }
            } else {
                // With only one entry, slot two is hidden and its three listeners are removed, so
                // taps can no longer open the entry shown from an earlier list.
                mTwoNickTv.setVisibility(View.INVISIBLE);
                mTwoGoldTv.setVisibility(View.INVISIBLE);
                mTwoHeadIv.setVisibility(View.INVISIBLE);
                mTwoHeadIv.setOnClickListener(null);
                mTwoNickTv.setOnClickListener(null);
                mTwoGoldTv.setOnClickListener(null);
            }

            // Slot three follows the same rules as slot two.
            if (rankList.size() > 2) {

                final RankBean bean = rankList.get(2);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.t_nickName)) {
                        mThreeNickTv.setText(bean.t_nickName);
                        mThreeNickTv.setVisibility(View.VISIBLE);
                    } else {
                        mThreeNickTv.setText("");
                    }

                    if (bean.gold > 0) {
                        mThreeGoldTv.setText(String.valueOf(bean.gold));
                        mThreeGoldTv.setVisibility(View.VISIBLE);
                    } else {
                        mThreeGoldTv.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(bean.t_handImg)) {
                        int width = DensityUtil.dp2px(mContext, 37);
                        int height = DensityUtil.dp2px(mContext, 37);
                        ImageLoader.loadImage(mContext,bean.t_handImg, mThreeHeadIv, width, height);
                    } else {
                        if(bean.t_sex == 0){
                            ImageLoader.loadImage(mContext,R.mipmap.bg_clubinfo_img_default_girl, mThreeHeadIv);
                        }else{
                            ImageLoader.loadImage(mContext,R.mipmap.bg_clubinfo_img_default_man, mThreeHeadIv);
                        }
                    }
                    mThreeHeadIv.setVisibility(View.VISIBLE);
                    mThreeHeadIv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int userId = bean.t_id;
                            if (userId > 0) {
                                Intent intent = new Intent(mContext,
                                        ActorInfoOneActivity.class);
                                intent.putExtra("actor_id", userId);
                                startActivity(intent);
                            }
                        }
                    });

                    mThreeNickTv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int userId = bean.t_id;
                            if (userId > 0) {
                                Intent intent = new Intent(mContext,
                                        ActorInfoOneActivity.class);
                                intent.putExtra("actor_id", userId);
                                startActivity(intent);
                            }
                        }
                    });


                    mThreeGoldTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int userId = bean.t_id;
                            if (userId > 0) {
                                getDetail(userId, bean);
                            }
                        }
                    });
                }
            } else {
                // With two or fewer entries, slot three is hidden and its three listeners are
                // removed.
                mThreeNickTv.setVisibility(View.INVISIBLE);
                mThreeGoldTv.setVisibility(View.INVISIBLE);
                mThreeHeadIv.setVisibility(View.INVISIBLE);
                mThreeHeadIv.setOnClickListener(null);
                mThreeNickTv.setOnClickListener(null);
                mThreeGoldTv.setOnClickListener(null);
            }


            // subList(3, size) is a view over rankList. For seven entries it holds indices 3
            // through 6, four rows.
            if (rankList.size() > 3) {
                List<RankBean> realList = rankList.subList(3, rankList.size());
                mAdapter.loadData(realList);
                mNoFocusTv.setVisibility(View.GONE);
            } else {
                // With one to three entries, the adapter gets a fresh empty list and the hint is
                // shown above the list at a 38dp margin.
                ArrayList<RankBean> rankBeans = new ArrayList<>();
                mAdapter.loadData(rankBeans);
                mNoFocusTv.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFlList.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dp2px(mContext, 38);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Ids other than the four tab containers fall through and do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.day_fl:
                switchRank(DAY);
                break;

            case R.id.week_fl:
                switchRank(WEEK);
                break;

            case R.id.month_fl:
                switchRank(MONTH);
                break;
            case R.id.total_fl:
                switchRank(TOTAL);
                break;
        }
    }

    /**
     * Returns at once if the chosen tab's icon or label is already selected, so repeat taps do not
     * refetch. Otherwise it selects that tab's pair, clears the other three pairs, records
     * mSelectType and requests the list. The tab highlight changes before any data arrives. A type
     * other than the four codes does nothing.
     */
    private void switchRank(int type) {

        if(type == DAY){
            if(mDayTv.isSelected() || mDayIv.isSelected()){
                return;
            }

            mDayIv.setSelected(true);
            mDayTv.setSelected(true);
            mWeekIv.setSelected(false);
            mWeekTv.setSelected(false);
            mMonthIv.setSelected(false);
            mMonthTv.setSelected(false);
            mTotalIv.setSelected(false);
            mTotalTv.setSelected(false);
            mSelectType = DAY;
            getConsumeList(DAY);
        }else if(type == WEEK){
            if(mWeekTv.isSelected() || mWeekIv.isSelected()){
                return;
            }

            mWeekIv.setSelected(true);
            mWeekTv.setSelected(true);
            mDayIv.setSelected(false);
            mDayTv.setSelected(false);

            mMonthIv.setSelected(false);
            mMonthTv.setSelected(false);
            mTotalIv.setSelected(false);
            mTotalTv.setSelected(false);
            mSelectType = WEEK;
            getConsumeList(WEEK);
        }else if(type == MONTH){
            if(mMonthTv.isSelected() || mMonthIv.isSelected()){
                return;
            }

            mMonthIv.setSelected(true);
            mMonthTv.setSelected(true);
            mDayIv.setSelected(false);
            mDayTv.setSelected(false);
            mWeekIv.setSelected(false);
            mWeekTv.setSelected(false);
            mTotalIv.setSelected(false);
            mTotalTv.setSelected(false);
            mSelectType = MONTH;
            getConsumeList(MONTH);
        }else if(type == TOTAL){
            if(mTotalTv.isSelected() || mTotalIv.isSelected()){
                return;
            }

            mTotalTv.setSelected(true);
            mTotalIv.setSelected(true);
            mDayIv.setSelected(false);
            mDayTv.setSelected(false);
            mWeekIv.setSelected(false);
            mWeekTv.setSelected(false);
            mMonthIv.setSelected(false);
            mMonthTv.setSelected(false);
            mSelectType = TOTAL;
            getConsumeList(TOTAL);
        }
    }



    /**
     * The period comes from mShownType, recorded when the podium's list arrived. Until a new
     * tab's list replaces the podium, a tap fetches the shown entry's detail for its own period.
     */
    private void getDetail(int userId, final RankBean bean){
        // userId here is the tapped entry's t_id, not the logged-in user's id that getConsumeList
        // sends. No loading dialog is shown for this request.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("queryType", String.valueOf(mShownType));
        String encryptStr = SignUtils.signRequestParams(params);
        OkHttpUtils.post().url("https://server.example/chat/app/getAnchorProfitDetail.html")
                .addParams("param", encryptStr).build().execute(new ResponseCallback<BaseListResponse<BeautyDetailBean>>() {
            @Override
            public void onResponse(BaseListResponse<BeautyDetailBean> response, int id) {
                handleDetail(response, id);
            }

            // The dialog opens only for status 1 with a non-empty breakdown. The podium bean is
            // passed through to fill the dialog header.
            public void handleDetail(BaseListResponse<BeautyDetailBean> response, int id) {
                if (response != null) {
                    if (response.m_istatus == 1) {
                        List<BeautyDetailBean> detailList = response.m_object;
                        if (detailList != null && detailList.size() > 0) {
                            showBeautyDetailDialog(detailList, bean);
                        }

                    }
                }

            }

        });
    }




    /**
     * Inflates the breakdown layout and fills it before setting it as content. It then widens the
     * window to the display width and centres it. Touching outside the dialog closes it.
     */
    private void showBeautyDetailDialog(List<BeautyDetailBean> detailList, RankBean bean) {


        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_No_Title_Background);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.dialog_beauty_detail_layout, null);
        setDialogView(dialogView, detailList, bean);

        dialog.setContentView(dialogView);
        Point point = new Point();
        // getSize writes the display width and height in pixels into point. Only the width is
        // used.
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = point.x;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Skips showing if the host activity is finishing, since a dialog cannot be attached to a
        // window that is going away.
        if (!mContext.isFinishing()) {
            dialog.show();
        }

    }

    /**
     * The header comes from the podium entry: a 40dp head image, or default_head_img when there is
     * no URL (there is no sex-based default here). It also shows the nickname and t_idcard after
     * the chat_number_one prefix. Each detail row is then routed by t_change_category.
     */
    private void setDialogView(View dialogView, List<BeautyDetailBean> detailList, RankBean bean) {
        ImageView headIv = (ImageView) dialogView.findViewById(R.id.head_iv);

        // Unlike the podium slots, a missing head image falls back to one fixed drawable
        // regardless of t_sex.
        if(!TextUtils.isEmpty(bean.t_handImg)){
            int width = DensityUtil.dp2px(mContext, 40);
            int height = DensityUtil.dp2px(mContext, 40);
            ImageLoader.loadImage(mContext,bean.t_handImg,
                    headIv,
                    width,
                    height);
        }else{
            headIv.setImageResource(R.drawable.default_head_img);
        }
        TextView nickTv = (TextView) dialogView.findViewById(R.id.nick_tv);
        nickTv.setText(bean.t_nickName);

        TextView chatNumberTv = (TextView) dialogView.findViewById(R.id.chat_number_tv);
        chatNumberTv.setText(this.mContext.getResources().getString(R.string.chat_number_one) + bean.t_idcard);


        TextView textTv = (TextView) dialogView.findViewById(R.id.text_tv);
        TextView videoChatTv = (TextView) dialogView.findViewById(R.id.video_chat_tv);
        TextView pictureTv = (TextView) dialogView.findViewById(R.id.picture_tv);
        TextView videoTv = (TextView) dialogView.findViewById(R.id.video_tv);
        TextView phoneTv = (TextView) dialogView.findViewById(R.id.phone_tv);
        TextView weChatTv = (TextView) dialogView.findViewById(R.id.we_chat_tv);

        // Categories 1 to 6 each map to one text view, and other categories are ignored. If a
        // category appears twice, the later row's gold wins, and absent categories keep the
        // layout's default text. For example, rows {category 2, gold 120} and {category 5, gold
        // 30} set videoChatTv to "120" and phoneTv to "30".
        for (BeautyDetailBean detailBean : detailList) {
            if (detailBean.t_change_category == 1) {
                textTv.setText(String.valueOf(detailBean.gold));
            } else if (detailBean.t_change_category == 2) {
                videoChatTv.setText(String.valueOf(detailBean.gold));
            } else if (detailBean.t_change_category == 3) {
                pictureTv.setText(String.valueOf(detailBean.gold));
            }else if (detailBean.t_change_category == 4) {
                videoTv.setText(String.valueOf(detailBean.gold));
            }else if (detailBean.t_change_category == 5) {
                phoneTv.setText(String.valueOf(detailBean.gold));
            }else if (detailBean.t_change_category == 6) {
                weChatTv.setText(String.valueOf(detailBean.gold));
            }
        }

    }


}
