/*
 * Lists membership levels; each row shows a level name and its description, with a divider under
 * every row except the last. setItems replaces the list and redraws all rows. Binding fills the
 * text from the bean and decides the divider by comparing the row's position with the list size.
 */
package com.renbetor.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.VipLevelBean;

import java.util.ArrayList;
import java.util.List;

public class VipLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setItems stores the caller's list by reference; a null list gives zero rows.
     */
    private List<VipLevelBean> levels = new ArrayList<>();
    private Context context;

    public VipLevelAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<VipLevelBean> levelBeans) {
        this.levels = levelBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_level_rv_layout, parent, false);
        return new VipLevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VipLevelBean levelBean = levels.get(position);
        VipLevelViewHolder levelViewHolder = (VipLevelViewHolder) holder;
        if (levelBean != null) {
            // The level description is written into the view named moneyView.
            levelViewHolder.levelView.setText(levelBean.t_viplevel_name);
            levelViewHolder.moneyView.setText(levelBean.t_viplevel_desc);
            // Checked against the current list size: with 4 levels only position 3 hides the line.
            // Visibility is set in both branches because a recycled row keeps the visibility from
            // its previous binding.
            if (position == levels.size() - 1) {
                levelViewHolder.bottomLine.setVisibility(View.GONE);
            } else {
                levelViewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return levels != null ? levels.size() : 0;
    }

    class VipLevelViewHolder extends RecyclerView.ViewHolder {
        TextView levelView, moneyView;
        View  bottomLine;

        VipLevelViewHolder(View view) {
            super(view);
            levelView = (TextView) view.findViewById(R.id.tv_level);
            moneyView = (TextView) view.findViewById(R.id.tv_money);
            bottomLine = view.findViewById(R.id.v_bottom_line);
        }
    }
}
