/*
 * Renders the IM kit's information-notification messages as centred system lines in a chat. When a
 * message carries a JSON extra, its plain text is replaced with rich text. newView inflates the
 * row and stores its TextView in a ViewHolder tag, and bindView reads that holder back, parses the
 * extra into an InfoNotificationBean and dispatches on its type to one builder per event. Each
 * builder assembles a sentence in a StringBuffer while counting character offsets, then lays
 * colour spans and Clickable spans over those ranges. Several builders compare user ids with the
 * signed-in chat user from UserManager to pick the wording or to hide the row.
 */
package com.renbetor.social.rongIm;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renbetor.social.R;
import com.renbetor.social.bean.InfoNotificationBean;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.util.Logger;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider;
import io.rong.message.InformationNotificationMessage;

/**
 * Binds this provider to InformationNotificationMessage and draws it centred, with no portrait,
 * progress or warning indicator, and without the sender name in the summary.
 */
@ProviderTag(messageContent = InformationNotificationMessage.class, showProgress = false, showWarning = false, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class MyProvider extends InfoNotificationMsgItemProvider {
    /**
     * Row taps only log; interaction on the text goes through the spans set in the builders.
     */
    @Override
    public void onItemClick(View v, int position, InformationNotificationMessage content, UIMessage message) {
        Logger.logError("TAG", "onItemClick");
    }

    /**
     * Relies on newView having stored a ViewHolder as the view's tag. A non-null content with an
     * extra goes through the typed builders. Otherwise the plain message is shown if it is
     * non-empty, and the text is left untouched if both are empty.
     */
    @Override
    public void bindView(View v, int position, InformationNotificationMessage content, UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        // Rows are recycled, and timeUpBackMoney can set GONE on a previous bind, so visibility is
        // restored before any builder runs.
        holder.contentTextView.setVisibility(View.VISIBLE);
        if (content != null) {
            if (!TextUtils.isEmpty(content.getExtra())) {
                holder.contentTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.logError("TAG", "onClick");
                    }
                });
                try {
                    // fastjson maps the extra onto the bean. A parse failure jumps to the catch
                    // block below.
                    InfoNotificationBean infoNotificationBean = JSON.parseObject(content.getExtra(), InfoNotificationBean.class);
                    if (infoNotificationBean != null) {
                        // Types not listed here, such as 4 or 11, set no text, so the TextView
                        // keeps whatever it showed before.
                        switch (infoNotificationBean.getType()) {
                            case 1:// 加入俱乐部
                                setText(holder.contentTextView, infoNotificationBean.getUsername() + "加入了俱乐部");
                                break;

                            case 2:// 退出俱乐部
                                setText(holder.contentTextView, infoNotificationBean.getUsername() + "退出了俱乐部");
                                break;

                            case 3:// 红包被抢
                                grapRedPackge(infoNotificationBean, holder.contentTextView);
                                break;

                            case 5:// 金币退回
                                timeUpBackMoney(infoNotificationBean, holder.contentTextView);
                                break;

                            case 6:// 游戏结束
                                startGame(infoNotificationBean, holder.contentTextView);
                                break;

                            case 7:// 真心话
                                joinTruewordTask(infoNotificationBean, holder.contentTextView);
                                break;

                            case 8:// 大冒险
                                joinAdventureTask(infoNotificationBean, holder.contentTextView);
                                break;

                            case 9:// 解散
                                setText(holder.contentTextView, infoNotificationBean.getUsername() + "解散了俱乐部");
                                break;

                            case 10:// 未完成任务
                                hasGirlsNoSubmit(infoNotificationBean, holder.contentTextView);
                                break;

                            case 12:// 被踢出
                                setText(holder.contentTextView, infoNotificationBean.getUsername() + "被踢出了俱乐部");
                                break;

                            case 13:// 任务被拒绝
                                hasGirlsReject(infoNotificationBean, holder.contentTextView);
                                break;

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any exception, from parsing or from a builder, the raw message text is
                    // shown instead.
                    setText(holder.contentTextView, content.getMessage());
                }
            } else if (!TextUtils.isEmpty(content.getMessage())) {
                // Reached only when there is no extra to parse.
                setText(holder.contentTextView, content.getMessage());
            }
        }
    }

    /**
     * Builds the game-over line: a prefix naming the game, the comma-joined nicknames of the
     * best-luck winners, and the task they must do. With winners, the game-name part of the prefix
     * and the names each get a colour span and a Clickable span (modes 1 and 2).
     */
    private void startGame(InfoNotificationBean infoNotificationBean, TextView contentTextView) {
        StringBuffer stringBuffer = new StringBuffer();
        int s;
        int e;
        int e2;
        // s is where the first name starts, e runs to the end of the last name, and e2 is the end
        // of the game name. The truth prefix is 9 characters including its comma, and its game
        // name spans 0 to 5. The dare prefix is 8 characters, and its game name spans 0 to 4.
        if (infoNotificationBean.getTaskType() == 1) {
            stringBuffer.append("真心话游戏已结束,");
            s = 9;
            e = 9;
            e2 = 5;
        } else {
            stringBuffer.append("冒险游戏已结束,");
            s = 8;
            e = 8;
            e2 = 4;
        }
        SpannableString spannableString;
        if (infoNotificationBean.getUserList() != null && infoNotificationBean.getUserList().size() > 0) {
            for (int i = 0; i < infoNotificationBean.getUserList().size(); i++) {
                if (infoNotificationBean.getUserList().get(i) != null) {
                    int id = infoNotificationBean.getUserList().get(i).getT_user_id();
                    stringBuffer.append(infoNotificationBean.getUserList().get(i).getT_nickName());
                    // Each name's length, plus 1 for every comma between names, extends e. For the
                    // truth game with names "Ann" and "Bo", e = 9 + 3 + 1 + 2 = 15, so the span
                    // [9, 15) covers "Ann,Bo".
                    e += infoNotificationBean.getUserList().get(i).getT_nickName().length();
                    if (i < infoNotificationBean.getUserList().size() - 1) {
                        stringBuffer.append(",");
                        e++;
                    }
                }
            }
            // A task media of 0 selects the picture-task wording, and any other value selects the
            // video-task wording.
            StringBuffer stringBuffer2 = stringBuffer.append("获得\"手气最佳\"，需做指定" + (infoNotificationBean.getTaskMedia() == 0 ? "图片任务" : "视频任务"));
            spannableString = new SpannableString(stringBuffer2);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(contentTextView.getContext().getResources().getColor(R.color.verify));
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(contentTextView.getContext().getResources().getColor(R.color.verify));
            // The spans are set after the suffix is appended, but they only cover the prefix and
            // name ranges counted above.
            spannableString.setSpan(new Clickable(1, infoNotificationBean, contentTextView.getContext()), 0, e2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new Clickable(2, infoNotificationBean, contentTextView.getContext()), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan, 0, e2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(foregroundColorSpan2, s, e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            // With a null or empty user list, the line says nobody got best luck, and no spans are
            // added.
            StringBuffer stringBuffer2 = stringBuffer.append("没有人获得\"手气最佳\"");
            spannableString = new SpannableString(stringBuffer2);

        }
        contentTextView.setText(spannableString);
    }

    /**
     * Shown only to the owner of the red packet, which the owner's t_id matching the signed-in
     * user's t_id identifies. The line reports that the remaining coins were returned.
     */
    private void timeUpBackMoney(InfoNotificationBean infoNotificationBean, TextView contentTextView) {
        if (infoNotificationBean.getOwnerData().getT_id() == UserManager.getChatUserInfo(contentTextView.getContext()).t_id) {
            StringBuffer stringBuffer = new StringBuffer();
            String a = "" + infoNotificationBean.getRemain();
            stringBuffer.append("红包超时未领完，剩余" + a + "金币已退回到您的账户");
            SpannableString spannableString = new SpannableString(stringBuffer);

            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(contentTextView.getContext().getResources().getColor(R.color.verify));
            // The fixed text before the amount is 10 characters long, so a remain of 25 gives a =
            // "25" and colours [10, 12).
            spannableString.setSpan(foregroundColorSpan2, 10, 10 + a.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            contentTextView.setText(spannableString);
        } else {
            // Every other member gets an empty row, since this notice concerns only the owner.
            contentTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the line listing who has grabbed the red packet: comma-joined nicknames, then
     * "grabbed", then either "your red packet" or the owner's nickname plus "'s red packet". e
     * counts the characters taken up by the names.
     */
    private void grapRedPackge(InfoNotificationBean infoNotificationBean, TextView contentTextView) {
        StringBuffer stringBuffer = new StringBuffer();
        int e = 0;
        if (infoNotificationBean.getUserList() != null) {
            for (int i = 0; i < infoNotificationBean.getUserList().size(); i++) {
                if (infoNotificationBean.getUserList().get(i) != null) {
                    int id = infoNotificationBean.getUserList().get(i).getT_user_id();
                    stringBuffer.append(infoNotificationBean.getUserList().get(i).getT_nickName());
                    e = e + (infoNotificationBean.getUserList().get(i).getT_nickName().length());
                    if (i < infoNotificationBean.getUserList().size() - 1) {
                        stringBuffer.append(",");
                        e++;
                    }
                }
            }
        }
        stringBuffer.append("已领取");
        // The wording depends on whether the signed-in user owns the packet.
        if (infoNotificationBean.getOwnerData().getT_id() == UserManager.getChatUserInfo(contentTextView.getContext()).t_id) {
            stringBuffer.append("你的红包");
        } else {
            stringBuffer.append(infoNotificationBean.getOwnerData().getT_nickName() + "的红包");
        }
        SpannableString spannableString = new SpannableString(stringBuffer);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(contentTextView.getContext().getResources().getColor(R.color.verify));
        // Clickable mode 2 and the colour both span [0, e), the names part only. With a null list,
        // e stays 0 and the spans are empty.
        spannableString.setSpan(new Clickable(2, infoNotificationBean, contentTextView.getContext()), 0, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 0, e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contentTextView.setText(spannableString);

    }

    private void setText(TextView contentTextView, String text) {
        contentTextView.setText(text);
    }

    /**
     * Builds the line saying who joined the dare game. The signed-in user is written as a single
     * "you" character, and anyone else by nickname.
     */
    private void joinAdventureTask(InfoNotificationBean infoNotificationBean, TextView contentTextView) {
        StringBuffer stringBuffer = new StringBuffer();
        int start = 0;
        for (InfoNotificationBean.UserListBean userListBean : infoNotificationBean.getUserList()) {
            if (userListBean.getT_user_id() == UserManager.getChatUserInfo(contentTextView.getContext()).t_id) {
                stringBuffer.append("您");
                // start skips the subject and the three-character "joined" verb, so with one entry
                // it points at the game name: "you" (1) + 3 = 4, or a nickname of length n gives n
                // + 3.
                start = 4;
            } else {
                stringBuffer.append(userListBean.getT_nickName());
                start = userListBean.getT_nickName().length() + 3;
            }
        }
        stringBuffer.append("参与了大冒险游戏");
        SpannableString spanString = new SpannableString(stringBuffer);
        ForegroundColorSpan span = new ForegroundColorSpan(contentTextView.getContext().getResources().getColor(R.color.verify));
        // Colours from start to the end of the buffer, which is the game name.
        spanString.setSpan(span, start, stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contentTextView.setText(spanString);
    }

    /**
     * Same layout as joinAdventureTask for the truth game. The signed-in user is written as a
     * one-character "I", so start is again 4 for self and nickname length + 3 otherwise.
     */
    private void joinTruewordTask(InfoNotificationBean infoNotificationBean, TextView contentTextView) {
        StringBuffer stringBuffer = new StringBuffer();
        int start = 0;
        for (InfoNotificationBean.UserListBean userListBean : infoNotificationBean.getUserList()) {
            if (userListBean.getT_user_id() == UserManager.getChatUserInfo(contentTextView.getContext()).t_id) {
                stringBuffer.append("我");
                start = 4;
            } else {
                stringBuffer.append(userListBean.getT_nickName());
                start = userListBean.getT_nickName().length() + 3;
            }
        }
        stringBuffer.append("参与了真心话游戏");
        SpannableString spanString = new SpannableString(stringBuffer);
        ForegroundColorSpan span = new ForegroundColorSpan(contentTextView.getContext().getResources().getColor(R.color.verify));
        spanString.setSpan(span, start, stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contentTextView.setText(spanString);
    }

    /**
     * Builds the line naming the users who did not finish their task. The nicknames are
     * comma-joined as in grapRedPackge, and the names range [0, e) gets the colour and Clickable
     * mode 2.
     */
    private void hasGirlsNoSubmit(InfoNotificationBean infoNotificationBean, TextView contentTextView) {
        StringBuffer stringBuffer = new StringBuffer();
        int e = 0;
        if (infoNotificationBean.getUserList() != null) {
            for (int i = 0; i < infoNotificationBean.getUserList().size(); i++) {
                if (infoNotificationBean.getUserList().get(i) != null) {
                    int id = infoNotificationBean.getUserList().get(i).getT_user_id();
                    stringBuffer.append(infoNotificationBean.getUserList().get(i).getT_nickName());
                    e = e + (infoNotificationBean.getUserList().get(i).getT_nickName().length());
                    if (i < infoNotificationBean.getUserList().size() - 1) {
                        stringBuffer.append(",");
                        e++;
                    }
                }
            }
        }
        stringBuffer.append("没有完成任务，大家鄙视她");
        SpannableString spannableString = new SpannableString(stringBuffer);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(contentTextView.getContext().getResources().getColor(R.color.verify));
        spannableString.setSpan(new Clickable(2, infoNotificationBean, contentTextView.getContext()), 0, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 0, e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contentTextView.setText(spannableString);
    }

    /**
     * Builds the line saying a user's task was rejected. The username, [0, length), gets the
     * colour and Clickable mode 3.
     */
    private void hasGirlsReject(InfoNotificationBean infoNotificationBean, TextView contentTextView) {
        StringBuffer stringBuffer = new StringBuffer();
        int e = infoNotificationBean.getUsername().length() + 0;
        stringBuffer.append(infoNotificationBean.getUsername()).append("的任务被拒绝");
        SpannableString spannableString = new SpannableString(stringBuffer);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(contentTextView.getContext().getResources().getColor(R.color.verify));
        spannableString.setSpan(new Clickable(3, infoNotificationBean, contentTextView.getContext()), 0, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 0, e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        contentTextView.setText(spannableString);
    }

    /**
     * Called once per row by the kit before bindView. The holder set as the tag is what bindView
     * casts back.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);

        ViewHolder holder = new ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // LinkMovementMethod lets clickable spans in the text receive taps. Without it, the spans
        // set by the builders would only be coloured.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        view.setTag(holder);
        return view;
    }

    /**
     * Caches the row's TextView so bindView avoids a findViewById on every bind.
     */
    private static class ViewHolder {
        TextView contentTextView;
    }
}
