/*
 * Shows a paged list of NearBean entries, fetched with the user's stored latitude and longitude
 * plus a city filter. Nothing loads in initView. The first page is requested when the fragment
 * first becomes visible: at once if a location is stored, or after a one-shot AMap fix has been
 * saved. It is requested again whenever refreshData supplies a new city. After that,
 * pull-to-refresh and load-more call getVideoList, whose callback either resets or appends to
 * mFocusBeans and advances mCurrentPage on success. listUrl is the only endpoint choice, so a
 * subclass can override it to load another list through the same paging and location flow.
 */
package com.renbetor.social.fragment.near;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.renbetor.social.R;
import com.renbetor.social.adapter.NearAdapter;
import com.renbetor.social.base.BaseFragment;
import com.renbetor.social.base.BaseResponse;
import com.renbetor.social.bean.NearBean;
import com.renbetor.social.bean.PageBean;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.net.ResponseCallback;
import com.renbetor.social.util.Logger;
import com.renbetor.social.util.SignUtils;
import com.renbetor.social.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近的VIP用户
 */

public class VipFragment extends BaseFragment {

    private RecyclerView mVideoRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private NearAdapter mAdapter;

    /**
     * Backing list handed to the adapter with setData; a refresh clears and refills it, and a
     * load-more appends to it.
     */
    private List<NearBean> mFocusBeans = new ArrayList<>();
    /**
     * Last page received. It is incremented only when a load-more response carries data, so a
     * failed load-more retries the same page.
     */
    private int mCurrentPage = 1;

    /**
     * Empty rather than null so the city parameter is always filled. refreshData reloads the first
     * page with the new value.
     */
    private String city = "";

    @Override
    protected int initLayout() {
        return R.layout.fragment_distance_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mVideoRecyclerView = view.findViewById(R.id.video_rv);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);

        // Both listeners pass their own RefreshLayout through, so the finish call ends the gesture
        // that started the request.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getVideoList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for mCurrentPage + 1; mCurrentPage itself changes only in the
                // response handler.
                getVideoList(refreshLayout, false, mCurrentPage + 1);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mVideoRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NearAdapter(mContext);
        mVideoRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void refreshData(String city) {
        this.city = city;
        getVideoList(mRefreshLayout, true, 1);
    }

    @Override
    protected void onFirstVisible() {
        // A stored latitude and longitude are enough to load at once. Otherwise a location fix is
        // requested first, and its callback starts the load.
        String lat = UserManager.getLatitude(getContext());
        String lng = UserManager.getLongitude(getContext());
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            getVideoList(mRefreshLayout, true, 1);
        } else {
            startLocation();
        }
    }

    /**
     * The list this page shows; DistanceFragment and AuthFragment show other users near by.
     */
    protected String listUrl() {
        return "https://app.service.example/chat/app/getVIPNearbyList.html";
    }

    /**
     * 获取附近VIP列表
     */
    private void getVideoList(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        // Returns without sending a request when either coordinate is missing, as happens before
        // the first location fix has been saved.
        String lat = UserManager.getLatitude(getContext());
        String lng = UserManager.getLongitude(getContext());
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return;
        }
        // The endpoint comes from the overridable listUrl, so a subclass changes only the address
        // and keeps these parameters.
        String url = listUrl();
        Map<String,String> params = new HashMap<>();
        params.put("userId",mContext.getUserIdString());
        params.put("page",String.valueOf(page));
        params.put("lat",lat);
        params.put("lng",lng);
        params.put("city",city);

        // The parameter map is signed into a single "param" form field before posting.
        OkHttpUtils.post().url(url).addParams("param",SignUtils.signRequestParams(params)).build().execute(new ResponseCallback<BaseResponse<PageBean<NearBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<NearBean>> response, int id) {
                handleResponse((BaseResponse<PageBean<NearBean>>) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the silent success-path failures, a network error always shows the
                // system-error toast and then finishes the indicator matching the request type.
                super.onError(call, e, id);
                ToastUtils.showToast(getContext(), R.string.system_error);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            public void handleResponse(BaseResponse<PageBean<NearBean>> response, int id) {
                // Status 1 is success. A success without a page object or data list ends the
                // indicator without a toast; any other status shows the error toast first.
                if (response != null && response.m_istatus == 1) {
                    PageBean<NearBean> pageBean = response.m_object;
                    if (pageBean != null) {
                        List<NearBean> beans = pageBean.data;
                        if (beans != null) {
                            int size = beans.size();
                            if (isRefresh) {
                                // Refresh: the page number resets to 1 and the list is replaced by
                                // the first page.
                                mCurrentPage = 1;
                                mFocusBeans.clear();

                                mFocusBeans.addAll(beans);
                                // The adapter gets the same list object every time, with 0 as its
                                // second argument in both branches.
                                mAdapter.setData(mFocusBeans, 0);
                                // Pull-to-refresh is enabled here only when the first page has
                                // entries; an empty page leaves it in whatever state it was
                                // already in.
                                if (mFocusBeans.size() > 0) {
                                    mRefreshLayout.setEnableRefresh(true);
                                }
                                refreshLayout.finishRefresh();
                                // Ten entries make a full page. Example: 10 entries enable
                                // load-more, while 6 entries skip this step and fall through to
                                // finishLoadMoreWithNoMoreData below.
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                // Load-more: the page number advances only now that data has
                                // arrived. Example: with mCurrentPage at 1, page 2 returning 10
                                // entries sets mCurrentPage to 2.
                                mCurrentPage++;

                                mFocusBeans.addAll(beans);
                                mAdapter.setData(mFocusBeans, 0);
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // A page shorter than 10 marks the end of the list for both refresh
                            // and load-more; in the load-more case it replaces the plain
                            // finishLoadMore.
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    ToastUtils.showToast(getContext(), R.string.system_error);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    /**
     * 开启定位
     */
    private void startLocation() {
        // Returns only when both fine and coarse location are denied, so either permission granted
        // is enough to request a fix. On denial, a message is logged and no list is loaded.
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(mContext.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && android.support.v4.app.ActivityCompat.checkSelfPermission(mContext.getApplicationContext(), Manifest.permission
                .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.logMessage("distance没有权限:");
            return;
        }
        // A new client is created on each call. Being final, it is captured by the listener, which
        // can then stop and release it.
        final AMapLocationClient mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests a single high-accuracy fix rather than continuous updates.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is stopped and destroyed before the result is examined, so it is
                // released even when the fix fails.
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                if (aMapLocation != null) {
                    // Error code 0 is success. Any other code is logged along with its
                    // description, and nothing is loaded.
                    if (aMapLocation.getErrorCode() == 0) {
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        // Only strictly positive coordinates are saved and used. A fix with a zero
                        // or negative latitude or longitude leaves the stored location unchanged
                        // and loads nothing.
                        if (latitude > 0 && longitude > 0) {
                            // The fix is saved through UserManager before loading because
                            // getVideoList reads its coordinates from there, not from this
                            // callback.
                            UserManager.saveLocation(mContext.getApplicationContext(), String.valueOf(latitude), String.valueOf(longitude));
                            getVideoList(mRefreshLayout, true, 1);
                        }
                    } else {
                        Logger.logMessage("Distance: 定位失败 :" + aMapLocation.getErrorCode() + ", errInfo:" +
                                aMapLocation.getErrorInfo());
                    }
                }
            }
        });
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }
}
