/*
 * Lists the user's clubs as chat rows with name, avatar, last message preview, its time and an
 * unread badge, and opens a chat when a row is tapped. The caller pushes data through setClubs.
 * The last message text and time are looked up from UserManager by club id, not taken from the
 * bean. On a tap, totalCount equal to 1 opens ConversationNoneActivity with the club name and id;
 * any other count switches the extension module and starts a RongIM group conversation keyed by
 * t_club_id.
 */
package com.renbetor.social.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.ClubListBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.rongIm.ConversationNoneActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ClubListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Starts empty; setClubs swaps in the caller's list by reference.
     */
    private List<ClubListBean> clubs = new ArrayList<>();

    public ClubListAdapter2(BaseActivity activity) {
        this.activity = activity;
    }

    public void setClubs(List<ClubListBean> clubs) {
        this.clubs = clubs;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).
                inflate(R.layout.item_myclub_fragment,
                        parent, false);
        return new ClubViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ClubListBean club = clubs.get(position);

        ClubViewHolder clubViewHolder = (ClubViewHolder)holder;
        // A null entry is skipped entirely, leaving the recycled row's earlier content in place.
        if(club != null){
            //名称
            clubViewHolder.clubNameText.setText(club.t_club_name == null ? "未知用户": club.t_club_name);
            //头像
            if(club.t_handImg != null){
                // Only a null t_handImg falls back to a default picture: a t_sex of 0 gives the
                // girl image and any other value gives the man image.
                ImageLoader.loadImage(activity,club.t_handImg,clubViewHolder.headImage);
            }else {
                if(club.t_sex == 0){
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_girl,clubViewHolder.headImage);
                }else {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_man,clubViewHolder.headImage);
                }

            }
            //跳转
            clubViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branch is read from the bean captured at bind time, when the tap
                    // happens; only a totalCount of exactly 1 takes this path.
                    if(club.totalCount == 1){

                        activity.startActivity(new Intent(activity, ConversationNoneActivity.class)
                                .putExtra("clubName", club.t_club_name)
                                .putExtra("clubId", club.t_club_id)
                        );
                    }else{
                        // Runs before startConversation, so module 1 is already selected when the
                        // group chat opens.
                        AppManager.getInstance().switchExtensionModule(1);
                        // Opens a GROUP conversation whose target id is the club id and whose
                        // title is the club name.
                        RongIM.getInstance().startConversation(activity, Conversation.ConversationType.GROUP, club.t_club_id, club.t_club_name);
                    }
                }
            });
            //最后一条消息内容
            clubViewHolder.lastMsgText.setText(UserManager.getLastMessage(activity,club.t_club_id));
            //最后一条消息时间
            clubViewHolder.lastMsgTimeText.setText(UserManager.getLastMessageTime(activity,club.t_club_id));
            //获取未读消息数
            if(club.unReadMessageCount > 0){
                // A positive count shows the badge, so 5 shows "5"; zero or less hides it, which
                // also clears a badge left on a recycled row.
                clubViewHolder.unreadText.setVisibility(View.VISIBLE);
                clubViewHolder.unreadText.setText("" + club.unReadMessageCount);
            }else{
                clubViewHolder.unreadText.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows if setClubs was given null.
        return clubs != null ? clubs.size() : 0;
    }


    /**
     * Holds the row's child views, found once when the row is created.
     */
    class ClubViewHolder extends RecyclerView.ViewHolder {
        View dividerView;
        ImageView headImage;
        TextView clubNameText;
        TextView unreadText;
        TextView lastMsgText;
        TextView lastMsgTimeText;
        RelativeLayout contentLayout;

        ClubViewHolder(View itemView) {
            super(itemView);
            clubNameText = (TextView) itemView.findViewById(R.id.tv_club_name);
            lastMsgText = (TextView) itemView.findViewById(R.id.tv_lastmsg);
            lastMsgTimeText = (TextView) itemView.findViewById(R.id.tv_lastmsg_time);
            headImage = (ImageView) itemView.findViewById(R.id.iv_head);
            dividerView = itemView.findViewById(R.id.v_line);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            unreadText = (TextView)itemView.findViewById(R.id.tv_unread);
        }
    }
}
