package com.renbetor.social.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates initLayout(), binds ButterKnife on the root, calls
 * initView(), and calls onFirstVisible() once the view exists and the fragment is visible to the
 * user (lazy loading inside ViewPagers).
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity mContext;

    private boolean mViewCreated;
    private boolean mFirstVisibleDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(initLayout(), container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    /**
     * A view created again later (e.g. after a pager dropped it) gets its first load again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mFirstVisibleDone = false;
    }

    private void checkFirstVisible() {
        if (mViewCreated && !mFirstVisibleDone && getUserVisibleHint()) {
            mFirstVisibleDone = true;
            onFirstVisible();
        }
    }

    protected abstract int initLayout();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    /**
     * Runs once, the first time the fragment is both created and visible.
     */
    protected void onFirstVisible() {
    }

    /**
     * New city chosen by the host; fragments that filter by city override it.
     */
    public void refreshData(String city) {
    }
}
