package com.renbetor.social.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetor.social.R;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.bean.UserInfoRongImPrivateBean;
import com.renbetor.social.helper.ImageLoader;
import com.renbetor.social.util.TimeUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 私信列表适配器
 */

public class PrivateMessageAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by reference in setConversations and may become null; getItemCount treats null as
     * empty.
     */
    private List<UserInfoRongImPrivateBean> conversations = new ArrayList<>();
    private BaseActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only holder factory.
        bindViewHolder((MessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public PrivateMessageAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept as given, not copied, so later changes by the caller show up on the next
     * redraw.
     */
    public void setConversations(List<UserInfoRongImPrivateBean> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    public MessageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_message_recycler_layout,
                parent, false);
        return new MessageViewHolder(view);
    }

    public void bindViewHolder(MessageViewHolder holder, int position) {
        final UserInfoRongImPrivateBean bean = conversations.get(position);
        if (bean != null) {
            String avatarUrl = bean.getT_handImg();
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader.loadImage(activity, avatarUrl, holder.headerImage);
            } else {
                // t_sex 0 gets the girl placeholder; every other value, unknown ones included,
                // gets the man placeholder.
                if (bean.getT_sex() == 0) {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_girl,
                            holder.headerImage);
                } else {
                    ImageLoader.loadImage(activity, R.drawable.default_head_img_man,
                            holder.headerImage);
                }
            }
            String nick = bean.getT_nickName();
            if (!TextUtils.isEmpty(nick)) {
                holder.titleText.setText(nick);
            } else {
                // With no nickname the title becomes the chat_user prefix plus the conversation's
                // target id.
                String chatUser = activity.getResources().getString(R.string.chat_user);
                String nike = chatUser + bean.getConversation().getTargetId();
                holder.titleText.setText(nike);
            }
            if (bean.getConversation().getLatestMessage() != null) {
                if (!TextUtils.isEmpty(((TextMessage) bean.getConversation().getLatestMessage())
                        .getContent())) {
                    String content = ((TextMessage) bean.getConversation().getLatestMessage())
                            .getContent();
                    if (!TextUtils.isEmpty(content)) {
                        holder.contentText.setText(parseEmoticons(content));
                    }
                }
                // A received time of 0 counts as absent and leaves the time view as it was; an
                // empty formatted time hides it.
                if (bean.getConversation().getReceivedTime() != 0) {
                    String time = TimeUtils.formatTime(bean.getConversation().getReceivedTime());
                    if (!TextUtils.isEmpty(time)) {
                        holder.timeText.setText(time);
                        holder.timeText.setVisibility(View.VISIBLE);
                    } else {
                        holder.timeText.setVisibility(View.GONE);
                    }
                }
            }
            // Counts 1 to 99 show the number on the big badge; 100 and over show the nine_nine
            // text on its own background; 0 or less hides the badge.
            if (bean.getConversation().getUnreadMessageCount() > 0) {
                if (bean.getConversation().getUnreadMessageCount() <= 99) {
                    holder.unreadCountText.setText(String.valueOf(bean.getConversation()
                            .getUnreadMessageCount()));
                    holder.unreadCountText.setBackgroundResource(R.drawable
                            .shape_unread_count_big_text_back);
                } else {
                    holder.unreadCountText.setText(activity.getResources().getString(R.string
                            .nine_nine));
                    holder.unreadCountText.setBackgroundResource(R.drawable
                            .shape_unread_count_nine_nine_text_back);
                }
                holder.unreadCountText.setVisibility(View.VISIBLE);
            } else {
                holder.unreadCountText.setVisibility(View.GONE);
            }
        }
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().switchExtensionModule(2);
                RongIM.getInstance().startPrivateChat(activity, bean.getConversation()
                        .getTargetId(), bean.getT_nickName());
            }
        });
        // Long press runs three steps in order: fetch the conversation, clear its messages, then
        // remove it. Each step starts only from the previous step's onSuccess, so a failure stops
        // the chain there.
        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, bean
                        .getConversation().getTargetId(), new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleConversation((Conversation) o);
                    }

                    public void handleConversation(final Conversation conversation) {
                        Log.e("RongIm_getConversation", "ClubFragment——已成功获取该聊天信息");
                        RongIMClient.getInstance().clearMessages(Conversation
                                        .ConversationType.PRIVATE,
                                conversation.getTargetId(), new RongIMClient.ResultCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        handleCleared((Boolean) o);
                                    }

                                    public void handleCleared(Boolean flag) {
                                        Log.e("RongIm_clearMessages", "ClubFragment——已成功清除空" +
                                                "该多余聊天记录");
                                        RongIMClient.getInstance().removeConversation
                                                (Conversation.ConversationType.PRIVATE,
                                                        conversation.getTargetId(), new
                                                        RongIMClient.ResultCallback() {
                                                            @Override
                                                            public void onSuccess(Object o) {
                                                                handleRemoved((Boolean) o);
                                                            }

                                                            public void handleRemoved(Boolean
                                                                                              flag) {
                                                                Log.e("RongIm_remove",
                                                                        "ClubFragment——已成" +
                                                                                "功删除多余聊天记录");
                                                                // This only redraws; the removed conversation stays
                                                                // in conversations until a new list is set.
                                                                notifyDataSetChanged();
                                                            }

                                                            @Override
                                                            public void onError(RongIMClient
                                                                                        .ErrorCode
                                                                                        errorCode) {
                                                                Log.e("RongIm_remove", "ClubFragment" +
                                                                        "——未能删除多余聊天记录列表");
                                                            }
                                                        });
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        Log.e("RongIm_clearMessages", "ClubFragment——未能清除空" +
                                                "该多余聊天记录");
                                    }
                                }
                        );
                    }

                    // A failed lookup ends the chain with nothing cleared or removed.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                // Returning false leaves the long press unconsumed, so the framework may still
                // deliver the click on release.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return conversations != null ? conversations.size() : 0;
    }

    // Replaces "[n]" / "[nn]" tags in the text with emoticon images from the assets
    private SpannableStringBuilder parseEmoticons(String content) {
        // Any exception inside, such as a non-numeric two-character tag like "[ab]", drops the
        // whole result and returns null.
        try {
            SpannableStringBuilder result = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(content)) {
                int totalLength = content.length();
                for (int i = 0; i < content.length(); i++) {
                    char currentChar = content.charAt(i);
                    if (currentChar == '[') {
                        char nextNextChar;
                        char nextNextNextChar;

                        // At least three characters follow '[', so a one-digit or a two-digit tag
                        // can fit. Example: "[5]x" has i = 0, length 4 > 3.
                        if (totalLength > i + 3) {
                            nextNextChar = content.charAt(i + 2);
                            nextNextNextChar = content.charAt(i + 3);

                            if (nextNextChar == ']') {
                                char nextThirdChar = content.charAt(i + 1);
                                if (Character.isDigit(nextThirdChar)) {
                                    int charAt = Character.getNumericValue(nextThirdChar);
                                    if (appendEmoticon(result, charAt, activity, i)) {
                                        // Skips the digit and ']'; the loop's i++ then moves past
                                        // the tag. Example: "[5]" at i = 0 resumes at 3.
                                        i += 2;
                                    }
                                }
                            } else if (nextNextNextChar == ']') {
                                String emoticonToSring = content.substring(i + 1, i + 3);
                                // "[00]" parses to 0 and is not replaced.
                                if (Integer.parseInt(emoticonToSring) > 0) {
                                    if (appendEmoticon(result, Integer.parseInt(emoticonToSring),
                                            activity, i)) {
                                        // Skips two digits and ']'. Example: "[12]" at i = 0
                                        // resumes at 4.
                                        i += 3;
                                    }
                                }
                            }
                        } else if (totalLength - 1 == i + 2) {
                            // '[' is third from the end, so only a one-digit tag fits. Example:
                            // "ab[5]" has i = 2 and length 5.
                            nextNextChar = content.charAt(i + 2);

                            if (nextNextChar == ']') {
                                char nextThirdChar = content.charAt(i + 1);
                                if (Character.isDigit(nextThirdChar)) {
                                    int charAt = Character.getNumericValue(nextThirdChar);
                                    if (appendEmoticon(result, charAt, activity, i)) {
                                        i += 2;
                                    }
                                }
                            }
                        } else if (totalLength - 1 == i + 3) {
                            nextNextNextChar = content.charAt(i + 3);

                            if (nextNextNextChar == ']') {
                                String emoticonToSring = content.substring(i, i + 3);
                                if (Integer.parseInt(emoticonToSring) > 0) {
                                    if (appendEmoticon(result, Integer.parseInt(emoticonToSring),
                                            activity, i)) {
                                        i += 3;
                                    }
                                }
                            }

                        } else {
                            // A '[' with fewer than two characters after it is kept as plain text.
                            result.append(currentChar);
                        }
                    } else {
                        result.append(currentChar);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean appendEmoticon(SpannableStringBuilder ssb, int emoticonValue, Context
            context, int matchIndex) {
        try {
            // A fixed locale keeps %d in ASCII digits, so the asset name is the same whatever the
            // device locale. A missing asset throws IOException and returns false, and the caller
            // then leaves i unchanged.
            InputStream inputStream = context.getAssets().open(String.format(Locale.CHINA,
                    "emoticon/[%d].gif", emoticonValue));
            if (inputStream != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                Matrix matrix = new Matrix();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Doubles both sides. Example: a 20x20 gif becomes 40x40.
                matrix.postScale(2f, 2f);
                Bitmap zoomBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

                ImageSpan span = new ImageSpan(context, zoomBitmap, ImageSpan.ALIGN_BASELINE);
                String emoj = "[" + emoticonValue + "]";
                // The tag text is appended and the image span is drawn over it, so the builder
                // still holds the tag characters.
                ssb.append(String.valueOf(emoj));
                ssb.setSpan(span, matchIndex, matchIndex + emoticonTextLength(emoticonValue),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                inputStream.close();
                return true;
            }
        } catch (IOException error) {
            error.printStackTrace();
        }
        return false;
    }

    /**
     * Length of the "[n]" text for a value. Example: 7 gives "[7]" = 3 and 12 gives "[12]" = 4.
     */
    private int emoticonTextLength(int emoticonValue) {
        String emoticonText = "[" + emoticonValue + "]";
        return String.valueOf(emoticonText).length();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        ImageView headerImage;
        TextView contentText;
        TextView titleText;
        TextView timeText;
        TextView unreadCountText;

        MessageViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_ll);
            headerImage = (ImageView) itemView.findViewById(R.id.header_iv);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            unreadCountText = (TextView) itemView.findViewById(R.id.red_count_tv);
        }
    }
}
