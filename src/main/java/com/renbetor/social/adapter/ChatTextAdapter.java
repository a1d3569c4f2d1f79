/*
 * Holds the scrolling text lines of a video chat, built from messaging SDK Message objects, plus
 * placeholder lines. Entries are only appended, and each insert notifies just the new row. A null
 * entry marks a placeholder, and its text comes from the single placeholderText field, so every
 * placeholder row shows the most recent placeholder text. Sent messages get a prefix whose start
 * is highlighted; received messages get a different color.
 */
package com.renbetor.social.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;

import com.renbetor.social.R;
import com.renbetor.social.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Message> messages = new ArrayList<>();
    private BaseActivity activity;
    /**
     * All null entries share this one value, and clear does not reset it.
     */
    private String placeholderText;

    public ChatTextAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void addMessage(Message message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    public void addPlaceholder(String text) {
        // onBindViewHolder treats a null entry as a placeholder row.
        messages.add(null);
        placeholderText = text;
        notifyItemInserted(messages.size() - 1);
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when there are no entries.
     */
    public int getLastPosition() {
        return messages.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_video_chat_text_layout, parent, false);
        return new ChatTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = messages.get(position);
        ChatTextViewHolder viewHolder = (ChatTextViewHolder) holder;

        if (message != null) {
            // Each non-null entry is cast to TextContent, so only text messages can be bound; any
            // other content type would throw ClassCastException here.
            TextContent content = (TextContent) message.getContent();
            String text = content.getText();

            if (message.getDirect() == MessageDirect.send) {
                viewHolder.contentView.setTextColor(activity.getResources().getColor(R.color.white));
                String contentStr = activity.getString(R.string.me_one) + text;
                SpannableStringBuilder spb = new SpannableStringBuilder(contentStr);
                // The span colors characters 0 to 2 of the combined string, which is the start of
                // the me_one prefix placed before the message text.
                spb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.yellow_f9fb44)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.contentView.setText(spb);
            } else {
                viewHolder.contentView.setTextColor(activity.getResources().getColor(R.color.green_00ffd8));
                viewHolder.contentView.setText(text);
            }
        } else {
            // Placeholder rows set their own color because a recycled holder may still have a
            // message color.
            viewHolder.contentView.setTextColor(activity.getResources().getColor(R.color.yellow_f9fb44));
            viewHolder.contentView.setText(placeholderText);
        }
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    class ChatTextViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;

        ChatTextViewHolder(View view) {
            super(view);
            contentView = (TextView) view.findViewById(R.id.content_tv);
        }
    }
}
