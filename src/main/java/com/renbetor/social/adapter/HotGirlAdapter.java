/*
 * Keeps its own running list of users: setGirls empties it and then appends, addGirls appends a
 * page, and each call hands the whole accumulated list to GirlListAdapter.setGirls.
 */
package com.renbetor.social.adapter;

import android.app.Activity;

import com.renbetor.social.bean.GirlListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot users grid (HotGirlFragment): GirlListAdapter's cells, with pages appended by addGirls.
 */
public class HotGirlAdapter extends GirlListAdapter {

    private final List<GirlListBean> girls = new ArrayList<>();

    public HotGirlAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void setGirls(List<GirlListBean> girls) {
        this.girls.clear();
        addGirls(girls);
    }

    public void addGirls(List<GirlListBean> girls) {
        this.girls.addAll(girls);
        // The superclass receives this same list object each time, holding every page added so
        // far.
        super.setGirls(this.girls);
    }
}
