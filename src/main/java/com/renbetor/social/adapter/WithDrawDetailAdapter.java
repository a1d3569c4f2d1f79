/*
 * Lists withdrawal records; each row shows the time, the amount, the payout channel and the
 * status. setItems replaces the list and redraws. Binding maps the bean's numeric type to a
 * channel icon and label, and maps its order state to a status text, a status background and an
 * amount color. Rows whose bean is null keep whatever their recycled view last showed.
 */
package com.renbetor.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.WithDrawDetailBean;

import java.util.ArrayList;
import java.util.List;

public class WithDrawDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setItems stores the caller's list by reference; a null list gives zero rows.
     */
    private List<WithDrawDetailBean> details = new ArrayList<>();
    private Context context;

    public WithDrawDetailAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<WithDrawDetailBean> withDrawDetailBeans) {
        this.details = withDrawDetailBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_detail_recycler_layout, parent, false);
        return new WithDrawDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WithDrawDetailBean detailBean = details.get(position);
        WithDrawDetailViewHolder detailViewHolder = (WithDrawDetailViewHolder) holder;

        if (detailBean != null) {
            // An empty time string clears the time view.
            detailViewHolder.timeView.setText(TextUtils.isEmpty(detailBean.tTime) ? "" : detailBean.tTime);

            // The month_every_one string is placed before the amount with no separator.
            String money = context.getResources().getString(R.string.month_every_one) + detailBean.t_money;
            detailViewHolder.moneyView.setText(money);

            // Only a type of 0 picks the alipay icon and label; every other value, not just 1,
            // gets the we_chat resources.
            if (detailBean.t_type == 0) {
                detailViewHolder.typeIcon.setBackgroundResource(R.drawable.alipay_round);
                detailViewHolder.typeView.setText(context.getResources().getString(R.string.ali_pay_des));
            } else {
                detailViewHolder.typeIcon.setBackgroundResource(R.drawable.we_chat_round);
                detailViewHolder.typeView.setText(context.getResources().getString(R.string.we_chat_des));
            }

            // States 0 and 1 both show as in progress with a dark amount; 2 shows success with the
            // amount in red; 3 shows failure with a dark amount. A state outside 0 to 3 matches no
            // case, so the status text, status background and amount color stay as the recycled
            // row last had them.
            switch (detailBean.t_order_state) {
                case 0:
                case 1:
                    detailViewHolder.stateView.setText(context.getResources().getString(R.string.withdraw_ing));
                    detailViewHolder.stateView.setBackgroundResource(R.drawable.shape_with_draw_state_ing);
                    detailViewHolder.moneyView.setTextColor(context.getResources().getColor(R.color.black_3f3b48));
                    break;
                case 2:
                    detailViewHolder.stateView.setText(context.getResources().getString(R.string.withdraw_successful));
                    detailViewHolder.stateView.setBackgroundResource(R.drawable.shape_with_draw_state_success);
                    detailViewHolder.moneyView.setTextColor(context.getResources().getColor(R.color.red_fe2947));
                    break;
                case 3:
                    detailViewHolder.stateView.setText(context.getResources().getString(R.string.withdraw_fail));
                    detailViewHolder.stateView.setBackgroundResource(R.drawable.shape_with_draw_state_fail);
                    detailViewHolder.moneyView.setTextColor(context.getResources().getColor(R.color.black_3f3b48));
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return details != null ? details.size() : 0;
    }

    class WithDrawDetailViewHolder extends RecyclerView.ViewHolder {
        TextView timeView, moneyView, stateView, typeView;
        ImageView typeIcon;

        WithDrawDetailViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.time_tv);
            moneyView = (TextView) view.findViewById(R.id.money_tv);
            stateView = (TextView) view.findViewById(R.id.state_tv);
            typeView = (TextView) view.findViewById(R.id.type_tv);
            typeIcon = (ImageView) view.findViewById(R.id.type_iv);
        }
    }

}
