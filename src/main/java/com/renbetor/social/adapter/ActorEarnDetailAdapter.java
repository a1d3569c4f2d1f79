/*
 * Lists earnings records in a RecyclerView, one row per bean, showing the gold amount with a
 * leading plus sign and a formatted change time. setItems replaces the list and redraws every row.
 * onBindViewHolder fills the row from the bean at that position and skips rows whose bean is null,
 * which then keep the text of their previous binding.
 */
package com.renbetor.social.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.ActorEarnDetailListBean;
import com.renbetor.social.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ActorEarnDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setItems stores the caller's list by reference; a null list gives zero rows.
     */
    private List<ActorEarnDetailListBean> earnings = new ArrayList<>();
    private BaseActivity activity;

    public ActorEarnDetailAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<ActorEarnDetailListBean> actorEarnDetailListBeanList) {
        this.earnings = actorEarnDetailListBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_actor_earn_detail_recycler_layout, parent, false);
        return new ActorEarnDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActorEarnDetailListBean earn = earnings.get(position);
        ActorEarnDetailViewHolder viewHolder = (ActorEarnDetailViewHolder) holder;

        if (earn != null) {
            // This is plain string concatenation, so a totalGold of 50 shows as "+50".
            viewHolder.goldView.setText("+" + earn.totalGold);
            // A time of 0 means there is no timestamp, and the time view is then cleared.
            if (earn.t_change_time != 0) viewHolder.timeView.setText(TimeUtils.formatTime(earn.t_change_time));
            else viewHolder.timeView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The null check lets setItems(null) empty the list without a crash.
        return earnings != null ? earnings.size() : 0;
    }

    class ActorEarnDetailViewHolder extends RecyclerView.ViewHolder {
        TextView goldView, timeView, typeView;

        ActorEarnDetailViewHolder(View view) {
            super(view);
            goldView = (TextView) view.findViewById(R.id.gold_tv);
            timeView = (TextView) view.findViewById(R.id.time_tv);
            typeView = (TextView) view.findViewById(R.id.type_tv);
        }
    }
}
