/*
 * Shows club members, each with a toggle icon, for picking several at once. getSelectedIds then
 * joins the picked members' ids into one string for the caller. The checked state lives in each
 * MemberDataBean rather than in the views, so it survives row recycling. addMembers appends rather
 * than replaces, so repeated calls keep growing the list.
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

public class KickMemberAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private ArrayList<ClubInfoBean.MemberDataBean> members = new ArrayList<>();

    public KickMemberAdapter2(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The entries are added to this adapter's own list, so later changes to the passed list are
     * not seen. A null list makes addAll throw NullPointerException.
     */
    public void addMembers(List<ClubInfoBean.MemberDataBean> list) {
        members.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_kick_member_layout, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ClubInfoBean.MemberDataBean member = members.get(position);
        final MemberViewHolder viewHolder = (MemberViewHolder) holder;
        if (member != null) {
            // The name and head are set on every bind because holders are reused between members.
            viewHolder.nameText.setText(member.getT_nickName());
            if (!TextUtils.isEmpty(member.getT_handImg())) {
                int width = DensityUtil.dp2px(activity, 52F);
                int height = DensityUtil.dp2px(activity, 52F);
                ImageLoader.loadImage(activity, member.getT_handImg(), viewHolder.headImage, width, height);
            } else {
                // Without an image URL the head uses a bundled drawable: sex 0 gives the girl
                // head, and any other value gives the man head.
                if (member.getT_sex() == 0) {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_girl, viewHolder.headImage);
                } else {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_man, viewHolder.headImage);
                }
            }
            // The icon is reset from the bean on every bind, so a reused row never shows the
            // previous member's state. 0 means unchecked and any other value means checked.
            if (member.getChecked() == 0) {
                viewHolder.checkedImage.setImageResource(R.mipmap.icon_setup_secretary_normal);
            } else {
                viewHolder.checkedImage.setImageResource(R.mipmap.icon_setup_secretary_checked);
            }
            viewHolder.checkedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap reads and flips the bean's flag and swaps the icon itself, with no
                    // adapter notify call.
                    if (member.getChecked() == 0) {
                        member.setChecked(1);
                        viewHolder.checkedImage.setImageResource(R.mipmap.icon_setup_secretary_checked);
                    } else {
                        member.setChecked(0);
                        viewHolder.checkedImage.setImageResource(R.mipmap.icon_setup_secretary_normal);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return members != null ? members.size() - 2 : 0;
    }

    /**
     * 获取已选中成员的id
     */
    public String getSelectedIds() {
        if (members.size() >= 0) {
            StringBuffer buffer = new StringBuffer();
            // Walks the whole members list and appends each id whose checked flag is exactly 1,
            // followed by a comma. The trailing comma is then dropped. For example, ids 3 and 8
            // checked give "3,8", and none checked gives an empty string.
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).getChecked() == 1) {
                    buffer.append(members.get(i).getT_id());
                    buffer.append(",");
                }
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            return buffer.toString();
        }
        return "";
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView checkedImage;
        ImageView headImage;

        MemberViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            checkedImage = itemView.findViewById(R.id.iv_checked);
            headImage = itemView.findViewById(R.id.iv_head);
        }
    }
}
