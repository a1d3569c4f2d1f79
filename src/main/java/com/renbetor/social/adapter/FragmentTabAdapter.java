/*
 * Feeds a ViewPager with fragments from a replaceable list. Because getItemPosition always returns
 * POSITION_NONE, each notifyDataSetChanged after setFragments makes the pager drop and rebuild its
 * pages from the new list.
 */
package com.renbetor.social.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renbetor.social.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends android.support.v4.app.FragmentStatePagerAdapter{

    private List<BaseFragment> fragments = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<BaseFragment> fragments){
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        // With a null list getCount is 0, so the pager does not ask for an item and the null
        // branch is not reached in normal paging.
        return fragments != null ? fragments.get(i) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
