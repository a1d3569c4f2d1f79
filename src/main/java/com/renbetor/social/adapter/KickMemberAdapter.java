/*
 * Shows a list of NearBean members with avatar, name and a check toggle, and reports the checked
 * ones as a comma-separated id string. The checked state lives on each bean's checked field.
 * onBindViewHolder draws it, the icon's click listener flips it between 0 and 1, and getCheckedIds
 * later scans the list for beans with checked == 1. The adapter holds the caller's bean objects,
 * so those flips are visible to anyone else holding the same beans.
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
import com.renbetor.social.bean.NearBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class KickMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Never reassigned, so it is never null; setMembers clears and refills it in place.
     */
    private ArrayList<NearBean> members = new ArrayList<>();

    public KickMemberAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setMembers(List<NearBean> list) {
        // Clearing first means a second call replaces the list instead of appending to it.
        members.clear();
        members.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_kick_member_layout, parent, false);
        return new KickMemberHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NearBean member = members.get(position);
        final KickMemberHolder kickHolder = (KickMemberHolder)holder;
        if (member != null) {
            kickHolder.nameText.setText(member.t_nickName);
            String head = member.t_handImg;
            if (!TextUtils.isEmpty(head)) {
                int width = DensityUtil.dp2px(activity, 52);
                int height = DensityUtil.dp2px(activity, 52);
                ImageLoader.loadImage(activity, head, kickHolder.headImage, width, height);
            } else {
                // Without an avatar URL, t_sex 0 picks the girl placeholder and any other value
                // picks the man placeholder.
                if (member.t_sex == 0) {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_girl, kickHolder.headImage);
                } else {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_man, kickHolder.headImage);
                }
            }
            // Any checked value other than 0 draws the checked icon.
            if (member.checked == 0) {
                kickHolder.checkIcon.setImageResource(R.mipmap.icon_setup_secretary_normal);
            } else {
                kickHolder.checkIcon.setImageResource(R.mipmap.icon_setup_secretary_checked);
            }
            kickHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates both the bean and the icon directly, without notifyDataSetChanged,
                    // so the rest of the list is not rebound.
                    if (member.checked == 0) {
                        member.checked = 1;
                        kickHolder.checkIcon.setImageResource(R.mipmap.icon_setup_secretary_checked);
                    } else {
                        member.checked = 0;
                        kickHolder.checkIcon.setImageResource(R.mipmap.icon_setup_secretary_normal);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return members != null ? members.size() : 0;
    }

    /**
     * 获取被选中的成员的id
     */
    public String getCheckedIds() {
        // Joins the t_id of every bean with checked == 1 by commas, in list order. For members
        // with ids 5, 8 and 9 where only 5 and 9 are checked, the result is "5,9". An empty list,
        // or none checked, gives "".
        if (members.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).checked == 1) {
                    buffer.append(members.get(i).t_id);
                    buffer.append(",");
                }
            }
            // Drops the trailing comma that the loop leaves after the last id.
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            return buffer.toString();
        }
        return "";
    }

    class KickMemberHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView checkIcon, headImage;

        KickMemberHolder(View view) {
            super(view);
            nameText = (TextView)view.findViewById(R.id.tv_name);
            checkIcon = (ImageView)view.findViewById(R.id.iv_checked);
            headImage = (ImageView)view.findViewById(R.id.iv_head);
        }
    }
}
