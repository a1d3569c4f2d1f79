/*
 * Lists system messages with their time and content. For some message types it also colors the
 * sender's nickname and makes the text open that user's profile. The type comes from setData
 * together with the list and applies to every row. onBindViewHolder first resets the content text
 * and its click handler, then adds the colored span and listener only when the type and the
 * message allow it.
 */
package com.renbetor.social.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.activity.ActorInfoOneActivity;
import com.renbetor.social.bean.SystemMessageBean;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SystemMessageBean> items = new ArrayList<>();
    private Activity activity;
    private int type;
    public SystemMessageAdapter2(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<SystemMessageBean> list, int type) {
        this.items = list;
        this.type = type;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_system_message_recycler_layout,
                parent, false);
        return new SystemMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SystemMessageBean bean = items.get(position);
        SystemMessageViewHolder systemHolder = (SystemMessageViewHolder) holder;
        if (bean != null) {
            // An empty time is written as "" so a recycled row never keeps the previous message's
            // time.
            String t_create_time = bean.t_create_time;
            if (!TextUtils.isEmpty(t_create_time)) {
                systemHolder.timeText.setText(t_create_time);
            } else {
                systemHolder.timeText.setText("");
            }

            systemHolder.contentText.setText(bean.t_message_content);
            // Clears any listener left by the row's previous binding, so plain messages are not
            // tappable even in recycled holders.
            systemHolder.contentText.setOnClickListener(null);
            // 这些类型的消息高亮昵称，点击打开该用户主页
            if (type == 2 || type == 3 || type == 4 || type == 5) {
                // The row gets the span and tap handler only when the type is 2 to 5, content and
                // nickname are both non-empty, and the content contains the nickname; otherwise
                // the plain text set above stays.
                if (!TextUtils.isEmpty(bean.t_message_content)
                        && !TextUtils.isEmpty(bean.t_nickName)) {
                    final ForegroundColorSpan colorSpan =
                            new ForegroundColorSpan(activity.getResources().getColor(R.color.verify));
                    if (bean.t_message_content.contains(bean.t_nickName)) {
                        int length = bean.t_nickName.length();
                        SpannableStringBuilder spannableStringBuilder =
                                new SpannableStringBuilder(bean.t_message_content);
                        // Colors the first nickname.length() characters starting at index 0; for
                        // content "abc liked" and nickname "abc" that covers indices 0 up to 3.
                        spannableStringBuilder.setSpan(colorSpan, 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        systemHolder.contentText.setText(spannableStringBuilder);
                        systemHolder.contentText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the profile of t_cover_user_id; ids of 0 or below do
                                // nothing.
                                int authorId = bean.t_cover_user_id;
                                if (authorId > 0) {
                                    Intent intent = new Intent(activity, ActorInfoOneActivity.class);
                                    intent.putExtra("actor_id", authorId);
                                    activity.startActivity(intent);
                                }
                            }
                        });
                    }
                }
            } else {
                // Other types keep the plain content; an empty message leaves the text set above
                // unchanged.
                if (!TextUtils.isEmpty(bean.t_message_content)) {
                    systemHolder.contentText.setText(bean.t_message_content);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView titleText;
        TextView contentText;

        SystemMessageViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
        }
    }
}
