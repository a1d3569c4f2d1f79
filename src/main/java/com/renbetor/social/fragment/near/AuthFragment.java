package com.renbetor.social.fragment.near;

/**
 * 认证: certified users near the current user (NearFragment's second page for men), paged and
 * filtered by city as the distance page is.
 */
public class AuthFragment extends DistanceFragment {

    @Override
    protected String listUrl() {
        return "https://app.service.example/chat/app/getAuthNearbyList.html";
    }
}
