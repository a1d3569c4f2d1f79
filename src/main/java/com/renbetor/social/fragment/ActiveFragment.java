/*
 * Hosts three swipeable pages of posts: everyone's posts, posts from followed users, and dates.
 * The three header labels stay in step with the pager. A header click moves the ViewPager, and
 * each page change calls showTab, so the label styling follows both clicks and swipes. The pages
 * are built only in onFirstVisible, and each gets this fragment as its ChatTaListener, so a chat
 * request from any row comes back here and is resolved against the page currently shown. What the
 * post button opens depends on which page is current.
 */
package com.renbetor.social.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ChatActivity;
import com.renbetor.social.activity.InfoActiveActivity;
import com.renbetor.social.activity.SendJiemuAct;
import com.renbetor.social.adapter.FragmentTabAdapter;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.bean.ActiveBean;
import com.renbetor.social.bean.ActiveFileBean;
import com.renbetor.social.fragment.near.ChatTaListener;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.helper.ImagePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态页(主页第2个tab): 全部动态 / 关注的动态 / 约会. The post control picks a photo or video for
 * MainActivity's request 279 (then PostActiveActivity), or on the date page opens SendJiemuAct.
 */
public class ActiveFragment extends BaseFragment implements View.OnClickListener, ChatTaListener {

    private TextView mAllTv;
    private TextView mFocusTv;
    private TextView mDateTv;
    /**
     * Page indices 0, 1 and 2 come from the add order in onFirstVisible and must match the indices
     * used by onClick, showTab and the post button check.
     */
    private ViewPager mContentVp;

    @Override
    protected int initLayout() {
        return R.layout.fragment_active_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mAllTv = rootView.findViewById(R.id.active_all_tv);
        mFocusTv = rootView.findViewById(R.id.active_focus_tv);
        mDateTv = rootView.findViewById(R.id.active_date_tv);
        mContentVp = rootView.findViewById(R.id.active_vp);
        mAllTv.setOnClickListener(this);
        mFocusTv.setOnClickListener(this);
        mDateTv.setOnClickListener(this);
        rootView.findViewById(R.id.active_info_tv).setOnClickListener(this);
        rootView.findViewById(R.id.active_post_iv).setOnClickListener(this);
        // A swipe changes the page without any click, so the header is restyled from this callback
        // rather than only in onClick.
        mContentVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        // No adapter is set yet, so this only styles the header for page 0, which is where the
        // pager starts once its pages are added.
        showTab(0);
    }

    /**
     * The pages are added only when this tab is first shown, so their lists load then.
     */
    @Override
    protected void onFirstVisible() {
        // reqType 0 全部, 2 关注
        List<BaseFragment> fragments = new ArrayList<>();
        ActiveFocusFragment all = ActiveFocusFragment.getInstance(0), followed = ActiveFocusFragment.getInstance(2);
        YuehuiFragment dates = new YuehuiFragment();
        all.setChatTaListener(this);
        followed.setChatTaListener(this);
        dates.setChatTaListener(this);
        // The add order fixes each page's index: all is 0, followed is 1 and dates is 2.
        fragments.add(all);
        fragments.add(followed);
        fragments.add(dates);
        // The child fragment manager makes these pages belong to this fragment rather than to the
        // activity.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        mContentVp.setAdapter(adapter);
    }

    /**
     * "和TA聊" on a row of the page shown: the chat with that row's poster, as the profile's message_iv opens it.
     */
    @Override
    public void chatTAListener(int position) {
        // The row index belongs to whichever page is current, so its list is read from that page.
        // For example, row 3 tapped on the date page reads YuehuiFragment.mFocusBeans.get(3). The
        // cast relies on the adapter set in onFirstVisible.
        Fragment page = ((FragmentTabAdapter) mContentVp.getAdapter()).getItem(mContentVp.getCurrentItem());
        // Only the date page is a YuehuiFragment. Every other page is cast to ActiveFocusFragment,
        // which matches the two other pages added.
        ActiveBean<ActiveFileBean> active = (page instanceof YuehuiFragment ? ((YuehuiFragment) page).mFocusBeans
                : ((ActiveFocusFragment) page).mFocusBeans).get(position);
        Intent chat = new Intent(getContext(), ChatActivity.class);
        chat.putExtra("title", active.t_nickName);
        chat.putExtra("actor_id", active.t_id);
        // The sender's own head comes from the stored chat user, and the sender's id comes from
        // the host activity.
        chat.putExtra("mine_head_url", UserManager.getChatUserInfo(getContext()).headUrl);
        chat.putExtra("mine_id", mContext.getUserIdString());
        startActivity(chat);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.active_all_tv:
                mContentVp.setCurrentItem(0);
                break;
            case R.id.active_focus_tv:
                mContentVp.setCurrentItem(1);
                break;
            case R.id.active_date_tv:
                mContentVp.setCurrentItem(2);
                break;
            case R.id.active_info_tv:
                startActivity(new Intent(getContext(), InfoActiveActivity.class));
                break;
            case R.id.active_post_iv:
                // Index 2 is the date page, added third in onFirstVisible.
                if (mContentVp.getCurrentItem() == 2) {
                    startActivity(new Intent(getContext(), SendJiemuAct.class));
                } else {
                    // The activity is passed as the host, so the picker's result goes to the
                    // activity and not to this fragment.
                    ImagePicker.openPicker(getActivity(), 279);
                }
                break;
        }
    }

    /**
     * Each label is selected and coloured only when its index equals position, so exactly one
     * label is highlighted for 0, 1 or 2. Any other value leaves all three labels normal.
     */
    private void showTab(int position) {
        mAllTv.setSelected(position == 0);
        mFocusTv.setSelected(position == 1);
        mAllTv.setTextColor(getResources().getColor(position == 0 ? R.color.start_tab_selected : R.color.start_tab_normal));
        mFocusTv.setTextColor(getResources().getColor(position == 1 ? R.color.start_tab_selected : R.color.start_tab_normal));
        mDateTv.setSelected(position == 2);
        mDateTv.setTextColor(getResources().getColor(position == 2 ? R.color.start_tab_selected : R.color.start_tab_normal));
    }
}
