package com.renbetor.social.base;

/**
 * BaseFragment that also answers the current user's id itself.
 */
public abstract class BaseCompactFragment extends BaseFragment {

    public String getUserId() {
        return mContext.getUserIdString();
    }
}
