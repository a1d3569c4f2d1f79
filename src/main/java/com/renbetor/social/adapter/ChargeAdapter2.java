/*
 * Offers recharge packages as selectable rows, each showing a gold amount and a price, and tracks
 * which one is chosen. Selection lives in each bean's isSelected flag. A tap sets the flag on the
 * tapped row, clears it on all others, tells the listener and redraws everything. During that
 * redraw, binding the selected row stores it in selectedCharge and tells the listener again, so
 * one tap can produce more than one callback. A bean that is already marked selected when setItems
 * is called is reported as soon as its row is bound.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.ChargeListBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChargeListBean> charges = new ArrayList<>();
    private Activity activity;
    /**
     * This is set only while a selected row is being bound. It stays null until that row has been
     * drawn once, and it keeps the older bean if the list is replaced with no selected entry.
     */
    private ChargeListBean selectedCharge;

    public ChargeAdapter2(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<ChargeListBean> chargeList) {
        this.charges = chargeList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_with_draw_recycler_layout, parent, false);
        return new ChargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChargeListBean withDrawBean = charges.get(position);
        ChargeViewHolder viewHolder = (ChargeViewHolder) holder;
        if (withDrawBean != null) {
            // The amount is joined to the localized unit string with no space, so t_gold 100 gives
            // "100" followed by the gold string.
            String gold = withDrawBean.t_gold + activity.getResources().getString(R.string.gold);
            viewHolder.goldView.setText(gold);

            String money = withDrawBean.t_money + activity.getResources().getString(R.string.rmb);
            viewHolder.moneyView.setText(money);

            // The container and both text views get the same selected state, so that state-based
            // drawables and colors in the layout change together.
            if (withDrawBean.isSelected) {
                viewHolder.contentLayout.setSelected(true);
                viewHolder.moneyView.setSelected(true);
                viewHolder.goldView.setSelected(true);
                selectedCharge = withDrawBean;
                if (listener != null) listener.onChargeSelected(withDrawBean);
            } else {
                viewHolder.contentLayout.setSelected(false);
                viewHolder.moneyView.setSelected(false);
                viewHolder.goldView.setSelected(false);
            }

            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The loop visits every bean, so only the tapped index ends up true: tapping
                    // row 2 of 4 sets index 2 and clears indexes 0, 1 and 3.
                    for (int i = 0; i < charges.size(); i++) {
                        if (i == position) {
                            ChargeListBean bean = charges.get(i);
                            bean.isSelected = true;
                            if (listener != null) listener.onChargeSelected(bean);
                        } else {
                            charges.get(i).isSelected = false;
                        }
                    }
                    // A full refresh is needed because rows other than the tapped one changed
                    // their flag.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return charges != null ? charges.size() : 0;
    }

    public ChargeListBean getSelectedCharge() {
        return selectedCharge;
    }

    class ChargeViewHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        TextView goldView, moneyView;

        ChargeViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.content_ll);
            goldView = (TextView) view.findViewById(R.id.gold_tv);
            moneyView = (TextView) view.findViewById(R.id.money_tv);
        }
    }

    /**
     * 监听选择的套餐
     */
    private OnChargeSelectedListener listener;

    public interface OnChargeSelectedListener {
        void onChargeSelected(ChargeListBean charge);
    }

    public void setOnChargeSelectedListener(OnChargeSelectedListener onChargeSelectedListener) {
        this.listener = onChargeSelectedListener;
    }

}
