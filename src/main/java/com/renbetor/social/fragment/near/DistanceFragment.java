package com.renbetor.social.fragment.near;

/**
 * 附近: users near the current user, nearest first (NearFragment's first page), paged and filtered
 * by city as the VIP page is.
 */
public class DistanceFragment extends VipFragment {

    @Override
    protected String listUrl() {
        return "https://app.service.example/chat/app/getNearbyList.html";
    }
}
