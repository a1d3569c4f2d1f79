package com.renbetor.social.fragment.near;

/**
 * 新人: newly registered hosts, RecommendFragment's third list (getNewCompereList).
 */
public class NewRegisterFragment extends RecommendFragment {

    public NewRegisterFragment() {
        mType = 2;
    }
}
