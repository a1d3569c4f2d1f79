/*
 * Builds the nearby-users tab: a top bar of selectable labels above a ViewPager of list pages,
 * gated on location permission and filtered by a city dropdown. Each onResume fetches the city
 * list into the dropdown and re-checks permission. Once fine or coarse location is granted,
 * initViewPager builds the pages a single time, choosing the page set and the visible bar labels
 * from getUserSex. Bar taps go through switchGirlSelect or switchManSelect, which move the pager
 * and restyle the labels, while swipes come back through onPageSelected with fromScroll true so
 * only the labels change. The picked city is kept in chooseCity and handed to the current page's
 * refreshData on every page change and city pick.
 */
package com.renbetor.social.fragment.near;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.adapter.FragmentTabAdapter;
import com.renbetor.social.activity.SearchActivity;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.ChatUserInfo;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.SignUtils;

import fj.dropdownmenu.lib.view.DropdownButton;
import fj.dropdownmenu.lib.view.DropdownColumnView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearFragment extends BaseFragment implements View.OnClickListener, fj.dropdownmenu.lib.concat.DropdownI.SingleRow {
    /**
     * NEAR and AUTHOR are the pager indices 0 and 1 that switchGirlSelect compares against when
     * getUserSex returns 1; NEW_REG is compared there as a third case.
     */
    private final int NEAR;
    private final int NEW_REG;
    private final int AUTHOR;
    private View mNearV;
    private TextView mNearBigTv;
    private TextView mNearTv;
    private TextView mNewBigTv;
    private TextView mNewTv;
    private View mNewV;
    private View mAuthV;
    private TextView mAuthBigTv;
    private TextView mAuthTv;
    private LinearLayout mContentLl;
    private FrameLayout mCoverFl;
    private View mask;
    /**
     * Pager indices 0 and 1 compared by switchManSelect, the bar method used when getUserSex
     * returns anything other than 1.
     */
    private final int MAN_NEAR;
    private final int MAN_VIP;
    private TextView mVipBigTv;
    private TextView mVipTv;
    private View mVipV;

    private List<BaseFragment> mFragmentList;
    /**
     * Set just before initViewPager runs, so repeated resumes with permission granted build the
     * pages only once per fragment instance.
     */
    private boolean mHaveInitViewPager;
    private DistanceFragment distanceFragment;
    private NewRegisterFragment newReister;
    private AuthFragment authFragment;
    @fj.dropdownmenu.lib.ion.ViewInject(value = R.id.lvType)
    private DropdownColumnView lvType;// 类型
    @fj.dropdownmenu.lib.ion.ViewInject(value = R.id.btnType)
    private DropdownButton nearCity;
    /**
     * Dropdown rows rebuilt by getCityList; they are cleared before each fill so repeated resumes
     * do not stack duplicate cities.
     */
    private List<fj.dropdownmenu.lib.pojo.DropdownItemObject> cityList;
    private ViewPager mContentVp;
    private View vip_rl;
    private View new_fl;
    private View auth_rl;
    /**
     * Value of the last city picked in the dropdown; starts empty and is passed to refreshData of
     * whichever page becomes current.
     */
    private String chooseCity;

    public NearFragment() {
        NEAR = 0;
        NEW_REG = 1000;
        AUTHOR = 1;
        MAN_NEAR = 0;
        MAN_VIP = 1;
        mHaveInitViewPager = false;
        cityList = new ArrayList<fj.dropdownmenu.lib.pojo.DropdownItemObject>();
        chooseCity = "";
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_near_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        lvType = (DropdownColumnView) view.findViewById(R.id.lvType);
        mContentLl = (LinearLayout) view.findViewById(R.id.content_ll);
        mCoverFl = (FrameLayout) view.findViewById(R.id.cover_fl);
        mContentVp = (ViewPager) view.findViewById(R.id.content_vp);
        mask = view.findViewById(R.id.mask);

        View near_rl = view.findViewById(R.id.near_rl);
        mNearBigTv = (TextView) view.findViewById(R.id.near_big_tv);
        mNearTv = (TextView) view.findViewById(R.id.near_tv);
        mNearV = view.findViewById(R.id.near_v);

        new_fl = view.findViewById(R.id.new_rl);
        mNewBigTv = (TextView) view.findViewById(R.id.new_big_tv);
        mNewTv = (TextView) view.findViewById(R.id.new_tv);
        mNewV = view.findViewById(R.id.new_v);
        nearCity = (DropdownButton) view.findViewById(R.id.btnType);

        auth_rl = view.findViewById(R.id.auth_man_rl);
        mAuthBigTv = (TextView) view.findViewById(R.id.auth_big_tv);
        mAuthTv = (TextView) view.findViewById(R.id.auth_tv);
        mAuthV = view.findViewById(R.id.auth_v);

        vip_rl = view.findViewById(R.id.vip_rl);
        mVipBigTv = (TextView) view.findViewById(R.id.vip_big_tv);
        mVipTv = (TextView) view.findViewById(R.id.vip_tv);
        mVipV = view.findViewById(R.id.vip_v);
        ImageView start = (ImageView) view.findViewById(R.id.category_iv);
        TextView open_tv = (TextView) view.findViewById(R.id.open_tv);

        // All six clickable views share this fragment as listener, and onClick tells them apart by
        // view id.
        open_tv.setOnClickListener(this);
        near_rl.setOnClickListener(this);
        new_fl.setOnClickListener(this);
        auth_rl.setOnClickListener(this);
        start.setOnClickListener(this);
        vip_rl.setOnClickListener(this);
        // 初始化 控件
        fj.dropdownmenu.lib.utils.DropdownUtils.initFragment(getActivity(), this, view);
        // 解析控件
        fj.dropdownmenu.lib.ion.ViewUtils.injectFragmentViews(this, view);
    }

    /**
     * Runs on every resume, so the city list is fetched again and permission re-checked each time
     * the fragment returns; this is how a grant made in the system dialog reaches checkPermission.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCityList();
        checkPermission();
    }

    /**
     * Posts the current user id, signed by SignUtils, and rebuilds the dropdown only on a response
     * with status 1 and a non-null body; any other response leaves the previous rows in place.
     */
    private void getCityList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", mContext.getUserIdString());
        OkHttpUtils.post().url("https://app.example/chat/app/getCityList.html")
                .addParams("param", SignUtils.signRequestParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<String>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<String>> result, int id) {
                        if (result != null && result.m_istatus == 1 && result.m_object != null) {
                            PageBean<String> pageBean = result.m_object;
                            List<String> m_object = pageBean.data;
                            cityList.clear();
                            // Fixed first row with id -1, which cannot clash with the city rows
                            // since those take ids from 0 upward.
                            fj.dropdownmenu.lib.pojo.DropdownItemObject defaultCity = new fj.dropdownmenu.lib.pojo.DropdownItemObject(-1, "全部城市", "");
                            cityList.add(defaultCity);
                            for (int i = 0; i < m_object.size(); i++) {
                                // Each city uses its loop index as id and its name as both label
                                // and value; with cities A and B the rows become -1, 0:A, 1:B.
                                fj.dropdownmenu.lib.pojo.DropdownItemObject data = new fj.dropdownmenu.lib.pojo.DropdownItemObject(i, m_object.get(i), m_object.get(i));
                                cityList.add(data);
                            }
                            // Registers this fragment as the single-row listener, so a pick
                            // arrives in onSingleChanged, and ties the dropdown to its button and
                            // mask view.
                            lvType.setSingleRow(0, NearFragment.this).setSingleRowList(cityList, -1).setButton(nearCity, mask).show();
                        }
                    }
                });
    }

    /**
     * The no-permission branch runs only when fine and coarse location are both missing; either
     * one granted leads to building the pager.
     */
    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // On the first check without permission the record is still empty, so this branch is
            // skipped and the record is saved below; from the next resume on the record exists and
            // the cover replaces the content.
            if (!TextUtils.isEmpty(UserManager.getPermissionRecord(mContext))) {
                mCoverFl.setVisibility(View.VISIBLE);
                mContentLl.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(UserManager.getPermissionRecord(mContext))) {
                UserManager.savePermissionRecord(mContext);
            }
        } else if (!mHaveInitViewPager) {
            mHaveInitViewPager = true;
            initViewPager();
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Undoes the cover that checkPermission may have shown on an earlier resume.
        mCoverFl.setVisibility(View.GONE);
        mContentLl.setVisibility(View.VISIBLE);

        // A getUserSex value of 1 shows the authenticated label, any other value shows the VIP
        // label, and the new-user label is hidden either way.
        if (getUserSex() == 1) { // 男性登陆
            vip_rl.setVisibility(View.GONE);
            new_fl.setVisibility(View.GONE);
            auth_rl.setVisibility(View.VISIBLE);
        } else { // 女性登录
            vip_rl.setVisibility(View.VISIBLE);
            new_fl.setVisibility(View.GONE);
            auth_rl.setVisibility(View.GONE);
        }

        // With sex 1 the pages are near, authenticated, recommend, hot and new-register (five);
        // otherwise near, VIP, recommend and hot (four). Indices 0 and 1 must keep this order
        // because NEAR/AUTHOR and MAN_NEAR/MAN_VIP point at them.
        mFragmentList = new ArrayList<>();
        distanceFragment = new DistanceFragment();
        authFragment = new AuthFragment();

        // 根据gender配置Fragment
        if (getUserSex() == 1) {
            newReister = new NewRegisterFragment();
            mFragmentList.add(0, distanceFragment);
            mFragmentList.add(1, authFragment);
        } else {
            mFragmentList.add(0, distanceFragment);
            mFragmentList.add(1, new VipFragment());
        }
        // Recommended, hot and (for men) new users follow the near pages.
        mFragmentList.add(new RecommendFragment());
        mFragmentList.add(new HotGirlFragment());
        // newReister is created only in the sex 1 branch, so only that list gets a fifth page.
        if (newReister != null) {
            mFragmentList.add(newReister);
        }

        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager());
        mContentVp.setAdapter(adapter);
        adapter.setFragments(mFragmentList);

        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // fromScroll true tells the switch methods the pager has already moved, so they
                // only restyle the bar and do not call setCurrentItem again.
                if (getUserSex() == 1) {
                    switchGirlSelect(position, true);
                } else {
                    switchManSelect(position, true);
                }
                // Every selection, whether by swipe or by the setCurrentItem of a bar tap, makes
                // the newly shown page reload with the current city.
                mFragmentList.get(position).refreshData(chooseCity);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Both limits keep the near pages alive.
        if (getUserSex() == 1) {
            mContentVp.setOffscreenPageLimit(3);
            // Styles the bar for page 0 through the same sex branch that chose the page list.
            switchGirlSelect(0, false);
        } else {
            mContentVp.setOffscreenPageLimit(2);
            switchManSelect(0, false);
        }
    }

    /**
     * Styles the near label and moves the pager to index 0 through switchGirlSelect whatever
     * getUserSex returns, unless the near indicator is already visible.
     */
    @Override
    protected void onFirstVisible() {
        switchGirlSelect(0, false);
    }

    /**
     * Bar taps pass fromScroll false, so the switch method moves the pager itself, and the
     * onPageSelected that follows refreshes the new page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_tv: {
                requestPermission();
                break;
            }
            case R.id.near_rl: {
                if (getUserSex() == 1) {
                    switchGirlSelect(NEAR, false);
                } else {
                    switchManSelect(MAN_NEAR, false);
                }
                break;
            }
            case R.id.new_rl:
                switchGirlSelect(NEW_REG, false);
                break;
            case R.id.auth_man_rl:
                switchGirlSelect(AUTHOR, false);
                break;
            case R.id.category_iv: {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            }
            case R.id.vip_rl: {
                switchManSelect(MAN_VIP, false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 请求访问权限
     */
    protected void requestPermission() {
        // No result callback is handled here; the next onResume runs checkPermission, which builds
        // the pager once either permission has been granted.
        try {
            // Runtime requests exist only from Android 6.0 (M); on older versions this branch is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissionsList = new ArrayList<>();
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (!(permissionsList.size() == 0)) {
                    //请求权限方法
                    String[] strings = permissionsList.toArray(new String[0]);//将List转为数组
                    // Request code 100 identifies this request in the host activity's result
                    // callback.
                    ActivityCompat.requestPermissions(mContext, strings, 100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each branch returns early when its indicator is already visible, so tapping the current
     * label does nothing. Otherwise it moves the pager unless fromScroll is true, then shows the
     * chosen label's big text and indicator and the plain text of the other label. An index with
     * no branch, such as 2 to 4 from swipes, leaves the bar as it was.
     */
    private void switchGirlSelect(int position, boolean fromScroll) {
        try {
            if (position == NEAR) {
                if (mNearV.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (!fromScroll) {
                    mContentVp.setCurrentItem(NEAR);
                }

                mNearV.setVisibility(View.VISIBLE);
                mNearBigTv.setVisibility(View.VISIBLE);
                mNearTv.setVisibility(View.GONE);

                mAuthBigTv.setVisibility(View.GONE);
                mAuthTv.setVisibility(View.VISIBLE);
                mAuthV.setVisibility(View.GONE);
            } else if (position == NEW_REG) {
                if (mNewV.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (!fromScroll) {
                    mContentVp.setCurrentItem(NEW_REG);//切换时viewpager滑动一页
                }

                mNearV.setVisibility(View.GONE);
                mNearBigTv.setVisibility(View.GONE);
                mNearTv.setVisibility(View.VISIBLE);

                mAuthBigTv.setVisibility(View.GONE);
                mAuthTv.setVisibility(View.VISIBLE);
                mAuthV.setVisibility(View.GONE);
            } else if (position == AUTHOR) {
                if (mAuthV.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (!fromScroll) {
                    mContentVp.setCurrentItem(AUTHOR);
                }
                mNearV.setVisibility(View.GONE);
                mNearBigTv.setVisibility(View.GONE);
                mNearTv.setVisibility(View.VISIBLE);

                mAuthBigTv.setVisibility(View.VISIBLE);
                mAuthTv.setVisibility(View.GONE);
                mAuthV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh Man's top bar
     */
    private void switchManSelect(int position, boolean fromScroll) {
        // Same pattern as switchGirlSelect for the near and VIP labels: index 0 or 1 restyles the
        // bar, and any other index (the recommend and hot pages) keeps the last highlight.
        try {
            if (position == MAN_NEAR) {
                if (mNearV.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!fromScroll) {
                    mContentVp.setCurrentItem(MAN_NEAR);//切换时viewpager滑动一页
                }
                mNearV.setVisibility(View.VISIBLE);
                mNearBigTv.setVisibility(View.VISIBLE);
                mNearTv.setVisibility(View.GONE);

                mVipBigTv.setVisibility(View.GONE);
                mVipTv.setVisibility(View.VISIBLE);
                mVipV.setVisibility(View.GONE);
            } else if (position == MAN_VIP) {
                if (mVipV.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (!fromScroll) {
                    mContentVp.setCurrentItem(MAN_VIP);
                }
                mNearV.setVisibility(View.GONE);
                mNearBigTv.setVisibility(View.GONE);
                mNearTv.setVisibility(View.VISIBLE);
                mVipBigTv.setVisibility(View.VISIBLE);
                mVipTv.setVisibility(View.GONE);
                mVipV.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前用户的性别
     */
    private int getUserSex() {
        // Starts at 0, which is also the result when AppManager has no instance; otherwise t_sex
        // is read from the in-memory user, falling back to the copy stored by UserManager.
        int sex = 0;
        if (AppManager.getInstance() != null) {
            ChatUserInfo cui = AppManager.getInstance().getChatUserInfo();
            if (cui != null) {
                sex = cui.t_sex;
            } else {
                sex = UserManager.getChatUserInfo(mContext.getApplicationContext()).t_sex;
            }
            // A stored 2 is folded into 0, so t_sex 1 yields 1 and t_sex 2 yields 0; callers only
            // ever test for 1.
            if (sex == 2) {
                sex = 0;
            }
        }
        return sex;
    }

    /**
     * The current page index is read before the null check, so a pick refreshes only the page on
     * screen; the other pages pick up the new city in onPageSelected when they are next selected.
     */
    @Override
    public void onSingleChanged(int position, fj.dropdownmenu.lib.pojo.DropdownItemObject item) {
        // mFragmentList is only set by initViewPager, so before the pager is built a city choice
        // is only stored.
        int currentItem = mContentVp.getCurrentItem();
        chooseCity = item.getValue();
        if (mFragmentList != null) {
            mFragmentList.get(currentItem).refreshData(chooseCity);
        }
    }
}
