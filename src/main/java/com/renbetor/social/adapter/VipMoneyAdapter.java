/*
 * Shows VIP plans as selectable price cards, each with the current price and an original price
 * struck through. Selection lives in each bean's isSelected flag. A tap sets the flag on that row,
 * clears the others and redraws. During the redraw the selected row is stored in selectedVip,
 * which getSelectedVip returns.
 */
package com.renbetor.social.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.VipBean;

import java.util.ArrayList;
import java.util.List;

public class VipMoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VipBean> vips = new ArrayList<>();
    /**
     * This is updated only while a selected row is bound, so it stays null until then and is not
     * cleared when the list is replaced.
     */
    private VipBean selectedVip;
    private Context context;

    public VipMoneyAdapter(Context c) {
        this.context = c;
    }

    public void setItems(List<VipBean> vipBeans) {
        this.vips = vipBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_money_recyler_layout, parent, false);
        return new VipMoneyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VipBean vipBean = vips.get(position);
        VipMoneyViewHolder vipMoneyViewHolder = (VipMoneyViewHolder) holder;

        if (vipBean != null) {
            // The plan name is followed by "VIP" with no space between them.
            vipMoneyViewHolder.monthView.setText(vipBean.t_setmeal_name + "VIP");

            // String.valueOf gives the bare number, with no currency symbol or grouping.
            String nowPrice = String.valueOf(vipBean.t_money);
            String oldPrice = String.valueOf(vipBean.t_cost_price);

            vipMoneyViewHolder.oldPriceView.setText(oldPrice);
            // setFlags replaces the paint's whole flag set with anti-aliasing plus strike-through.
            // It runs on every bind, so a recycled row's old price is struck through as well.
            vipMoneyViewHolder.oldPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            vipMoneyViewHolder.nowPriceView.setText(nowPrice);

            if (vipBean.isSelected) {
                vipMoneyViewHolder.contentLayout.setSelected(true);
                selectedVip = vipBean;
            } else {
                vipMoneyViewHolder.contentLayout.setSelected(false);
            }

            vipMoneyViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped index stays true: tapping row 1 of 3 clears rows 0 and 2.
                    for (int i = 0; i < vips.size(); i++) {
                        if (i == position) {
                            vips.get(i).isSelected = true;
                        } else {
                            vips.get(i).isSelected = false;
                        }
                    }
                    // Every row is redrawn, so the previously selected card loses its highlight
                    // and the new one is recorded in selectedVip.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return vips != null ? vips.size() : 0;
    }

    public VipBean getSelectedVip() {
        return selectedVip;
    }

    class VipMoneyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        TextView nowPriceView, oldPriceView, monthView;

        VipMoneyViewHolder(View view) {
            super(view);
            contentLayout = (RelativeLayout) view.findViewById(R.id.content_rl);
            nowPriceView = (TextView) view.findViewById(R.id.tv_now_price);
            oldPriceView = (TextView) view.findViewById(R.id.tv_old_price);
            monthView = (TextView) view.findViewById(R.id.tv_month);
        }
    }

}
