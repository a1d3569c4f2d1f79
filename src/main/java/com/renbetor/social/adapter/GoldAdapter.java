/*
 * Shows gold options in a grid as single-select RecyclerView cells. Each bean's isSelected flag
 * decides whether the highlight rectangle is visible. Tapping an unselected cell makes it the only
 * selected bean and rebinds everything. While binding, the adapter records the selected bean for
 * getSelectedItem.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renbetor.social.R;
import com.renbetor.social.bean.GoldBean;

import java.util.ArrayList;
import java.util.List;

public class GoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<GoldBean> items = new ArrayList<>();
    private Activity activity;
    /**
     * Set during bind from whichever bean is flagged. It is never reset here, so it stays null
     * until a selected bean has been bound.
     */
    private GoldBean selectedItem;

    public GoldAdapter(Activity activity){
        this.activity = activity;
    }

    public void setItems(List<GoldBean> data){
        this.items = data;
        notifyDataSetChanged();
    }

    public GoldBean getSelectedItem() {
        return selectedItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_gold_grid_recycler_layout,parent,false);
        return new GoldHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GoldBean gold = items.get(position);
        GoldHolder goldHolder = (GoldHolder) holder;
        if(gold != null){
            int resource = gold.resourceId;
            // A resource id of 0 or less leaves the image untouched, so a recycled cell keeps the
            // previous cell's picture.
            if(resource > 0){
                goldHolder.goldImage.setImageResource(resource);
            }
            boolean isSelect = gold.isSelected;
            // GONE rather than INVISIBLE, so an unselected cell's highlight takes no layout space.
            if(isSelect){
                goldHolder.rectView.setVisibility(View.VISIBLE);
                selectedItem = gold;
            }else{
                goldHolder.rectView.setVisibility(View.GONE);
            }
            goldHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cell that is already selected does nothing and skips the rebind.
                    // Otherwise the captured position becomes the only selected index.
                    if(!gold.isSelected){
                        for(int i=0;i<items.size();i++){
                            if(i==position){
                                items.get(i).isSelected = true;
                            }else{
                                items.get(i).isSelected = false;
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class GoldHolder extends RecyclerView.ViewHolder{
        View contentView;
        ImageView goldImage;
        View rectView;

        GoldHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_rl);
            goldImage = itemView.findViewById(R.id.gold_iv);
            rectView = itemView.findViewById(R.id.rect_v);
        }
    }

}
