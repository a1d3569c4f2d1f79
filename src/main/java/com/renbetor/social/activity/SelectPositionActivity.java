/*
 * Offers a list that starts with a single entry, which a location lookup may extend with the
 * current address, and returns the adapter's selected entry when finished. onContentAdded fills
 * the adapter with a preselected "not shown" entry, then starts a location request. Its listener
 * appends the found address to the same list and hands the list to the adapter again. onDestroy
 * stops and releases the location client.
 */
package com.renbetor.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.renbetor.social.R;
import com.renbetor.social.adapter.PoiAdapter;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.PoiBean;
import com.renbetor.social.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置: "not shown" or the place the location service finds; finish returns the chosen one as
 * "choose_position" ("city·place"). Views are bound by SelectPositionActivity_ViewBinding.
 */
public class SelectPositionActivity extends BaseActivity {

    RecyclerView mContentRv;

    private PoiAdapter mAdapter;

    /**
     * Held only so that onDestroy can stop and release it.
     */
    private AMapLocationClient mLocationClient;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_select_position_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PoiAdapter(this);
        mContentRv.setAdapter(mAdapter);
        // Final and shared with the location listener, which only appends to it, so index 0 stays
        // the "not shown" entry.
        final List<PoiBean> pois = new ArrayList<>();
        PoiBean notShow = new PoiBean();
        notShow.title = getString(R.string.not_show);
        // Starts selected, so the adapter has a selection before any tap.
        notShow.isSelected = true;
        pois.add(notShow);
        mAdapter.setPois(pois);

        AMapLocationClient locationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient = locationClient;
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A single fix is requested rather than continuous updates.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A non-zero error code means the lookup failed, and the list then keeps only the
                // "not shown" entry.
                if (location == null || location.getErrorCode() != 0) {
                    ToastUtils.showToast(getApplicationContext(), R.string.moments_location_fail);
                    return;
                }
                PoiBean poi = new PoiBean();
                // title holds the full address and addCity holds the city.
                poi.title = location.getAddress();
                poi.addCity = location.getCity();
                pois.add(poi);
                mAdapter.setPois(pois);
            }
        });
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and then destroyed before super. Nulling the field guards against
        // a second call.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.finish_tv:
                // The adapter builds the returned string from its current selection.
                setResult(Activity.RESULT_OK, new Intent().putExtra("choose_position", mAdapter.getSelectedAddress()));
                finish();
                break;
        }
    }
}
