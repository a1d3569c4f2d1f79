/*
 * Shows account balance entries as RecyclerView rows. setItems swaps in a new list and rebinds
 * every row, and onCreateViewHolder inflates one row layout whose four views AccountBalanceHolder
 * looks up once. onBindViewHolder then fills each row from its bean. The title and time are copied
 * as text, the amount gets a sign and colour from the change category and profitAndPay, and the
 * icon comes from a fixed drawable for a few categories or a remote avatar for the rest.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.bean.AccountBalanceBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountBalanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Starts empty so getItemCount reports 0 before setItems. setItems may later store null, which
     * getItemCount maps to 0.
     */
    private List<AccountBalanceBean> items = new ArrayList<>();
    private Activity activity;

    public AccountBalanceAdapter(Activity activity){
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list appear on
     * the next bind.
     */
    public void setItems(List<AccountBalanceBean> data){
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_account_balance_recycler_layout,parent,false);
        return new AccountBalanceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountBalanceBean item = items.get(position);
        // This cast always holds because onCreateViewHolder only ever returns
        // AccountBalanceHolder.
        AccountBalanceHolder lockHolder = (AccountBalanceHolder) holder;
        // A null entry binds nothing, so a recycled holder keeps whatever the previous row showed.
        if(item != null){
            String title = item.detail;
            // An empty title or time clears the view's text.
            if(!TextUtils.isEmpty(title)){
                lockHolder.titleText.setText(title);
            }else{
                lockHolder.titleText.setText("");
            }
            String datetime = item.tTime;
            if(!TextUtils.isEmpty(datetime)){
                lockHolder.timeText.setText(datetime);
            }else{
                lockHolder.timeText.setText("");
            }
            int profitAndPay = item.profitAndPay;
            int t_value = item.t_value;
            int t_change_category  = item.t_change_category;
            // Category 8 ignores profitAndPay and always shows a minus sign plus the rmb suffix in
            // dark text. Otherwise profitAndPay 1 gives a red plus and any other value a dark
            // minus; for example category 3, profitAndPay 1, t_value 50 shows the add string
            // followed by 50 in red.
            if(t_change_category == 8){
                String goldDes = activity.getResources().getString(R.string.sub) +t_value+ activity.getResources().getString(R.string.rmb_des);
                lockHolder.goldText.setText(goldDes);
                lockHolder.goldText.setTextColor(activity.getResources().getColor(R.color.black_3f3b48));
            }else{
                if(profitAndPay == 1){
                    String goldDes = activity.getResources().getString(R.string.add) +t_value;
                    lockHolder.goldText.setText(goldDes);
                    lockHolder.goldText.setTextColor(activity.getResources().getColor(R.color.red_fe2947));
                }else{
                    String goldDes = activity.getResources().getString(R.string.sub) +t_value;
                    lockHolder.goldText.setText(goldDes);
                    lockHolder.goldText.setTextColor(activity.getResources().getColor(R.color.black_3f3b48));
                }
            }
            String headUrl = item.t_handImg;
            // Categories 0 and 13 get the system icon and 8 the VIP icon, without reading headUrl;
            // every other category loads the avatar URL or falls back to the default head.
            if(t_change_category == 0 || t_change_category == 8 || t_change_category == 13){
                if(t_change_category == 8){
                    lockHolder.headImage.setImageResource(R.drawable.vip_account);
                }else{
                    lockHolder.headImage.setImageResource(R.drawable.system_account);
                }

            }else{
                if(!TextUtils.isEmpty(headUrl)){
                    // Converts 34dp to pixels so the decoded avatar matches the view size on any
                    // screen density.
                    int width = DensityUtil.dp2px(activity, 34.0F);
                    int height = DensityUtil.dp2px(activity, 34.0F);
                    ImageLoader.loadImage(activity,headUrl,lockHolder.headImage,width,height);
                }else{
                    lockHolder.headImage.setImageResource(R.drawable.default_head_img);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class AccountBalanceHolder extends RecyclerView.ViewHolder{
        ImageView headImage;
        TextView goldText;
        TextView titleText;
        TextView timeText;

        AccountBalanceHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_iv);
            goldText = itemView.findViewById(R.id.gold_tv);
            titleText = itemView.findViewById(R.id.title_tv);
            timeText = itemView.findViewById(R.id.time_tv);
        }
    }
}
