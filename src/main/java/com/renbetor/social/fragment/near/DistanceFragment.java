package com.renbetor.social.fragment.near;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
 * 附近: users near the current user, nearest first (NearFragment's first page).
 */
public class DistanceFragment extends BaseFragment {

    private RecyclerView mVideoRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private NearAdapter mAdapter;

    private List<NearBean> mFocusBeans = new ArrayList<>();
    private int mCurrentPage = 1;

    /**
     * "" means all cities; refreshData only stores the value for the next request.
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

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNearList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getNearList(refreshLayout, false, mCurrentPage + 1);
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
    }

    /**
     * Stored coordinates are used at once; without them one location fix is taken first.
     */
    @Override
    protected void onFirstVisible() {
        String lat = UserManager.getLatitude(getContext());
        String lng = UserManager.getLongitude(getContext());
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            getNearList(mRefreshLayout, true, 1);
        } else {
            startLocation();
        }
    }

    /**
     * The list this page shows; AuthFragment shows the certified users near by.
     */
    protected String listUrl() {
        return "https://app.service.example/chat/app/getNearbyList.html";
    }

    /**
     * 获取附近列表
     */
    private void getNearList(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        String lat = UserManager.getLatitude(getContext());
        String lng = UserManager.getLongitude(getContext());
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return;
        }
        String url = listUrl();
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getUserIdString());
        params.put("page", String.valueOf(page));
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("city", city);

        OkHttpUtils.post().url(url).addParams("param", SignUtils.signRequestParams(params)).build().execute(new ResponseCallback<BaseResponse<PageBean<NearBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<NearBean>> response, int id) {
                if (response != null && response.m_istatus == 1) {
                    PageBean<NearBean> pageBean = response.m_object;
                    if (pageBean != null) {
                        List<NearBean> beans = pageBean.data;
                        if (beans != null) {
                            int size = beans.size();
                            if (isRefresh) {
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                mFocusBeans.addAll(beans);
                                mAdapter.setData(mFocusBeans, 0);
                                refreshLayout.finishRefresh();
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                mCurrentPage++;
                                mFocusBeans.addAll(beans);
                                mAdapter.setData(mFocusBeans, 0);
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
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

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtils.showToast(getContext(), R.string.system_error);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 开启定位: one fix; a fix with both coordinates above zero is saved and loads page 1.
     */
    private void startLocation() {
        if (ActivityCompat.checkSelfPermission(mContext.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.logMessage("distance没有权限:");
            return;
        }
        AMapLocationClient mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        double latitude = aMapLocation.getLatitude();
                        double longitude = aMapLocation.getLongitude();
                        if (latitude > 0 && longitude > 0) {
                            UserManager.saveLocation(mContext.getApplicationContext(), String.valueOf(latitude), String.valueOf(longitude));
                            getNearList(mRefreshLayout, true, 1);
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
