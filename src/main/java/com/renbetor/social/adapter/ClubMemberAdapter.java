/*
 * Shows club members as avatar tiles and decides what a tap on each avatar opens. The
 * constructor's mode and the separately set ownerId control the layout. In mode 1 every tile is a
 * member, and a tap opens that member's profile. In other modes, when the current user's id equals
 * ownerId, the last two positions become an add tile and a delete tile that open the invite and
 * kick screens with the full member list. setOwnerId does not trigger a rebind, so calling it
 * before setMembers makes the owner checks apply on the first bind.
 */
package com.renbetor.social.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.activity.InvitePeopleJoinClubActivity;
import com.renbetor.social.activity.KickMemberActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.ClubInfoBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ClubMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Holds a private ArrayList that setMembers copies into, so the caller's list is not kept. The
     * ArrayList type is what putParcelableArrayListExtra requires.
     */
    private ArrayList<ClubInfoBean.MemberDataBean> members = new ArrayList<>();
    /**
     * Stays 0 until setOwnerId is called; it is compared both with each member's id and with the
     * current user's id string.
     */
    private int ownerId;
    private int mode;
    private String clubId;
    private String clubName;

    public ClubMemberAdapter(BaseActivity activity, String clubId, String clubName, int mode) {
        this.activity = activity;
        this.clubId = clubId;
        this.clubName = clubName;
        this.mode = mode;
    }

    /**
     * Passing null throws from addAll, because ArrayList.addAll dereferences its argument.
     */
    public void setMembers(List<ClubInfoBean.MemberDataBean> members) {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_club_member_layout,
                parent, false);
        return new MemberViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ClubInfoBean.MemberDataBean member = members.get(position);
        MemberViewHolder memberHolder = (MemberViewHolder) holder;
        if (member != null) {
            // The owner badge is hidden in the else branch so a recycled row does not keep a badge
            // from an earlier member.
            if (member.getT_id() == ownerId) {
                memberHolder.ownerText.setSelected(true);
                memberHolder.ownerText.setVisibility(View.VISIBLE);
            } else {
                memberHolder.ownerText.setVisibility(View.GONE);
            }

            if (mode == 1) {
                loadAvatar(member, memberHolder);
            } else {
                // The owner check compares strings: ownerId 1024 becomes "1024" and must equal
                // getUserIdString exactly. For the owner, the last two positions become icons, so
                // with 6 entries positions 4 and 5 show the add and delete images instead of those
                // entries' avatars.
                if (activity.getUserIdString().equals(ownerId + "")) {
                    if (position == members.size() - 2) {
                        memberHolder.headImage.setImageResource(R.mipmap.icon_member_add);
                    } else if (position == members.size() - 1) {
                        memberHolder.headImage.setImageResource(R.mipmap.icon_member_delete);
                    } else {
                        loadAvatar(member, memberHolder);
                    }
                } else {
                    loadAvatar(member, memberHolder);
                }
            }

            if (!TextUtils.isEmpty(member.getT_nickName())) {
                memberHolder.nameText.setVisibility(View.VISIBLE);
                memberHolder.nameText.setText(member.getT_nickName());
            } else {
                memberHolder.nameText.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind and captures this row's member and
            // position. The owner and position checks are repeated when the tap happens, using the
            // members list and ownerId as they are at that moment.
            memberHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode == 1) {
                        openProfile(member);
                    } else {
                        if (activity.getUserIdString().equals(ownerId + "")) {
                            if (position == members.size() - 2) {
                                Intent intent = new Intent(activity,
                                        InvitePeopleJoinClubActivity.class);
                                // The whole list is sent, including the two trailing entries that
                                // back the add and delete tiles.
                                intent.putParcelableArrayListExtra("members", members);
                                intent.putExtra("clubId", clubId);
                                intent.putExtra("clubName", clubName);
                                activity.startActivity(intent);
                            } else if (position == members.size() - 1) {
                                Intent intent = new Intent(activity,
                                        KickMemberActivity.class);
                                intent.putParcelableArrayListExtra("members", members);
                                intent.putExtra("clubId", clubId);
                                intent.putExtra("ownerId", ownerId);
                                intent.putExtra("clubName", clubName);
                                // Uses request code 100 so the hosting activity can recognise the
                                // kick screen's result in onActivityResult.
                                activity.startActivityForResult(intent, 100);
                            } else {
                                openProfile(member);
                            }
                        } else {
                            openProfile(member);
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the avatar at 52dp square when a URL is present. Otherwise t_sex 0 picks
     * default_head_img_girl and any other value picks default_head_img_man.
     */
    public void loadAvatar(ClubInfoBean.MemberDataBean member, MemberViewHolder
            memberHolder) {
        if (!TextUtils.isEmpty(member.getT_handImg())) {
            int width = DensityUtil.dp2px(activity, 52.0F);
            int height = DensityUtil.dp2px(activity, 52.0F);
            ImageLoader.loadImage(activity, member.getT_handImg(), memberHolder
                    .headImage, width, height);
        } else {
            if (member.getT_sex() == 0) {
                ImageLoader.loadImage(activity, R.drawable.default_head_img_girl,
                        memberHolder.headImage);
            } else {
                ImageLoader.loadImage(activity, R.drawable.default_head_img_man,
                        memberHolder.headImage);
            }
        }
    }

    /**
     * An id of 0 or below opens nothing, so taps on such entries are ignored.
     */
    public void openProfile(ClubInfoBean.MemberDataBean member) {
        int targetId = member.getT_id();
        if (targetId > 0) {
            Intent intent = new Intent(activity, ActorInfoOneActivity.class);
            intent.putExtra("actor_id", targetId);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return members != null ? members.size() : 0;
    }

    /**
     * Caches the avatar, owner badge and name views looked up once per inflated tile.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView ownerText;
        TextView nameText;

        MemberViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.iv_head);
            ownerText = (TextView) itemView.findViewById(R.id.iv_owner);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
