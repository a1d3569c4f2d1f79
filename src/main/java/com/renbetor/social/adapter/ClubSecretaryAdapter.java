/*
 * Shows club members in a list, each with an avatar, a nickname and a tappable secretary mark, and
 * collects the ids of the members who are marked. setMembers swaps in the list and redraws it.
 * onBindViewHolder draws each member and attaches a click handler that flips that member's
 * isSecretary flag in place and swaps the icon without redrawing. getSecretaryIds later reads
 * those same bean objects, so the flags set by taps are the ones it reports.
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
import com.renbetor.social.bean.ClubInfoBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ClubSecretaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Starts empty so getItemCount and getSecretaryIds work before setMembers is called;
     * setMembers stores the caller's list reference, so taps change the caller's beans.
     */
    private List<ClubInfoBean.MemberDataBean> members = new ArrayList<ClubInfoBean.MemberDataBean>();

    public ClubSecretaryAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setMembers(List<ClubInfoBean.MemberDataBean> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_setup_club_secretary_layout, parent, false);
        return new SecretaryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ClubInfoBean.MemberDataBean member = members.get(position);
        final SecretaryViewHolder secretaryViewHolder = (SecretaryViewHolder) holder;
        if (member != null) {

            String headUrl = member.getT_handImg();
            // With a URL the avatar is fetched at 52dp square, converted to pixels; without one a
            // bundled default is chosen by sex, where 0 picks the girl drawable and any other
            // value the man drawable.
            if (!TextUtils.isEmpty(headUrl)) {
                int headWidth = DensityUtil.dp2px(activity, 52);
                int headHeight = DensityUtil.dp2px(activity, 52);
                ImageLoader.loadImage(activity, headUrl, secretaryViewHolder.headImage, headWidth, headHeight);
            } else {
                if (member.getT_sex()==0) {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_girl, secretaryViewHolder.headImage);
                }else {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_man, secretaryViewHolder.headImage);
                }
            }
            secretaryViewHolder.nameText.setText(member.getT_nickName());
            // Only a flag of 0 shows the unchecked icon; any other value shows the checked one.
            if (member.getIsSecretary() == 0) {
                secretaryViewHolder.secretaryCheck.setImageResource(R.mipmap.icon_setup_secretary_normal);
            } else {
                secretaryViewHolder.secretaryCheck.setImageResource(R.mipmap.icon_setup_secretary_checked);
            }

            // The listener captures this row's bean and holder, and each rebind replaces it with
            // one for the newly bound member. A tap updates the icon directly instead of calling
            // notify, so the row is not rebound.
            secretaryViewHolder.secretaryCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (member.getIsSecretary() == 0) {
                        member.setIsSecretary(1);
                        secretaryViewHolder.secretaryCheck.setImageResource(R.mipmap.icon_setup_secretary_checked);
                    } else {
                        member.setIsSecretary(0);
                        secretaryViewHolder.secretaryCheck.setImageResource(R.mipmap.icon_setup_secretary_normal);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setMembers counts as empty.
        return members != null ? members.size() : 0;
    }


    class SecretaryViewHolder extends RecyclerView.ViewHolder {

        ImageView secretaryCheck;
        ImageView headImage;
        TextView nameText;

        SecretaryViewHolder(View itemView) {
            super(itemView);
            secretaryCheck = (ImageView) itemView.findViewById(R.id.iv_checked);
            headImage = (ImageView) itemView.findViewById(R.id.iv_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }


    /**
     * Comma-separated ids of the members marked as secretary.
     */
    public String getSecretaryIds() {
        // A null or empty list yields the empty string.
        if (members == null || members.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();

        // Only flags exactly equal to 1 are collected, in list order. For example, ids 3, 7 and 9
        // with flags 1, 0 and 1 produce "3,9," here, and the trailing comma is then removed.
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getIsSecretary() == 1) {
                sb.append(members.get(i).getT_id());
                sb.append(",");
            }
        }
        // When no member qualifies the buffer stays empty, nothing is deleted, and "" is returned.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

}
