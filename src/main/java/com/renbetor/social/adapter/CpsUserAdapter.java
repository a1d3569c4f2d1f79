/*
 * Renders a list of CpsUserBean rows, each with a nickname, an avatar and a per-month line built
 * from t_devote_value. Data arrives only through setCpsUsers, which redraws the whole list, and
 * rows are display-only with no click handling.
 */
package com.renbetor.social.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.CpsUserBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CpsUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    /**
     * Starts empty; setCpsUsers replaces it with the caller's list by reference.
     */
    private List<CpsUserBean> cpsUsers = new ArrayList<>();

    public CpsUserAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setCpsUsers(List<CpsUserBean> cpsUsers) {
        this.cpsUsers = cpsUsers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).
                inflate(R.layout.item_my_cps_user_recycler_layout,
                        parent, false);
        return new CpsUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CpsUserBean cpsUser = cpsUsers.get(position);
        CpsUserViewHolder cpsUserViewHolder = (CpsUserViewHolder) holder;
        if (cpsUser != null) {
            String nickName = cpsUser.t_nickName; //昵称
            // A null or empty nickname is set to an empty string explicitly, so a recycled row
            // does not keep the previous user's name.
            if (!TextUtils.isEmpty(nickName)) {
                cpsUserViewHolder.nickText.setText(nickName);
            } else {
                cpsUserViewHolder.nickText.setText("");
            }

            String headImg = cpsUser.t_handImg;
            // A head image URL is loaded at 40 dp square converted to pixels; without one,
            // default_head_img replaces any recycled avatar.
            if (!TextUtils.isEmpty(headImg)) {
                int headWidth = DensityUtil.dp2px(activity, 40f); //头像宽度
                int headHeight = DensityUtil.dp2px(activity, 40f); //头像高度
                ImageLoader.loadImage(activity, headImg, cpsUserViewHolder.headImage,
                        headWidth, headHeight);
            } else { //设置默认头像
                cpsUserViewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }

            // Plain concatenation of the month_every_one string and the raw value, so a
            // t_devote_value of 50 is appended as "50" with no separator.
            String payMoney = activity.getResources().getString(R.string.month_every_one) +
                    cpsUser.t_devote_value;
            cpsUserViewHolder.moneyText.setText(payMoney);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows if setCpsUsers was given null.
        return cpsUsers != null ? cpsUsers.size() : 0;
    }

    class CpsUserViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        /**
         * Child views are looked up once per inflated row.
         */
        TextView nickText, timeText, moneyText;

        CpsUserViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.head_iv);
            nickText = (TextView) itemView.findViewById(R.id.nick_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
        }
    }
}
