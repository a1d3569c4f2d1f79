/*
 * Lists recharge packages as selectable RecyclerView rows, each showing a gold amount and a price
 * with localized units. Selection lives in each bean's isSelected flag. A click sets that flag on
 * the tapped item only and rebinds all rows. During binding the adapter records the selected bean
 * so callers can read it through getSelectedItem.
 */
package com.renbetor.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.ChargeListBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<ChargeListBean> items = new ArrayList<>();
    private Context context;
    /**
     * Assigned whenever a selected bean is bound and never cleared here. It holds the last
     * selected item that was bound, and stays null until one has been.
     */
    private ChargeListBean selectedItem;

    public ChargeAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<ChargeListBean> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_gold_not_enough_layout,parent,false);
        return new ChargeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChargeListBean item = items.get(position);
        ChargeHolder rechargeholder = (ChargeHolder) holder;
        if(item != null){
            String gold = item.t_gold + context.getResources().getString(R.string.gold);
            rechargeholder.goldText.setText(gold);

            String moeny  = item.t_money + context.getResources().getString(R.string.rmb);
            rechargeholder.moneyText.setText(moeny);

            // Sets the selected state on the container and both texts together, so their
            // state-based backgrounds and colours switch as one.
            if(item.isSelected){
                rechargeholder.contentView.setSelected(true);
                rechargeholder.moneyText.setSelected(true);
                rechargeholder.goldText.setSelected(true);
                selectedItem = item;
            }else{
                rechargeholder.contentView.setSelected(false);
                rechargeholder.moneyText.setSelected(false);
                rechargeholder.goldText.setSelected(false);
            }

            // Uses the position captured at bind time. It marks only that index selected, clears
            // every other bean, and then relies on the full rebind to refresh the visuals and
            // selectedItem.
            rechargeholder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(int i=0;i<items.size();i++){
                        if(i==position){
                            items.get(i).isSelected = true;
                        }else{
                            items.get(i).isSelected = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Reflects bound rows, not raw clicks. The value updates only after notifyDataSetChanged has
     * rebound the newly selected row.
     */
    public ChargeListBean getSelectedItem() {
        return selectedItem;
    }

    class ChargeHolder extends RecyclerView.ViewHolder{

        View contentView;
        TextView goldText;
        TextView moneyText;

        ChargeHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_ll);
            goldText = itemView.findViewById(R.id.gold_tv);
            moneyText = itemView.findViewById(R.id.money_tv);
        }
    }
}
