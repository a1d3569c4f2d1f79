/*
 * Shows system message categories, each row with an icon, title, latest content and unread badge,
 * and opens a screen chosen by the message's push type when tapped. setMessages replaces the whole
 * list and rebinds every row.
 */
package com.renbetor.social.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.CallListActivity;
import com.renbetor.social.activity.JoinClubNoticeActivity;
import com.renbetor.social.activity.SystemMessageActivity;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.SystemMsgBean;
import com.renbetor.social.util.PushRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表的适配器
 */

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Context used both to inflate rows and to start every target screen.
     */
    private BaseActivity activity;
    /**
     * Starts empty, so getItemCount is zero before setMessages is called.
     */
    private List<SystemMsgBean> messages = new ArrayList<>();

    public void setMessages(List<SystemMsgBean> messages) {
        // Keeps the given list itself; null is accepted and counts as zero rows.
        this.messages = messages;
        notifyDataSetChanged();
    }

    public SystemMessageAdapter(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_system_messgae_layout,
                parent, false);
        return new SystemMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener built below reads this row's message.
        final SystemMsgBean msg = messages.get(position);
        final SystemMessageViewHolder viewHolder = (SystemMessageViewHolder) holder;
        //图标
        viewHolder.headerImage.setImageResource(msg.getDrawableId());
        //标题
        viewHolder.titleText.setText(msg.getTitle());

        //内容
        viewHolder.contentText.setText(msg.getT_message_content());

        // The count text is set even when it is zero; the next line hides the badge for zero or
        // negative counts.
        viewHolder.redCountText.setText(String.valueOf(msg.getUnReadCount()));

        viewHolder.redCountText.setVisibility(msg.getUnReadCount() > 0 ? View.VISIBLE : View.GONE);


        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Push type -1 hands routing to PushRouter, 6 opens the call list and 7 the join
                // notices; any other type opens SystemMessageActivity with that type as the
                // pushType extra, so type 3 passes pushType 3.
                if (msg.getPushType() == -1) {
                    PushRouter.route(activity);
                } else {
                    if (msg.getPushType() == 6) {

                        Intent intent = new Intent(activity, CallListActivity.class);
                        activity.startActivity(intent);

                    } else if (msg.getPushType() == 7) {
                        //申请加入的通知列表
                        activity.startActivity(new Intent(activity,JoinClubNoticeActivity.class));
                    } else {
                        Intent intent = new Intent(activity, SystemMessageActivity.class);
                        intent.putExtra("pushType", msg.getPushType());
                        activity.startActivity(intent);
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return messages != null ? messages.size() : 0;
    }

    class SystemMessageViewHolder extends RecyclerView.ViewHolder {

        View contentLayout;
        ImageView headerImage;
        TextView titleText;
        TextView contentText;
        TextView redCountText;

        SystemMessageViewHolder(View itemView) {
            super(itemView);
            // Kept as a plain View because only its click listener is used.
            contentLayout = itemView.findViewById(R.id.content_ll);
            headerImage = (ImageView) itemView.findViewById(R.id.header_iv);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
            redCountText = (TextView) itemView.findViewById(R.id.red_count_tv);
        }
    }
}
