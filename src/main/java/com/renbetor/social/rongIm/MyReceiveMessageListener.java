/*
 * Reacts to each incoming RongIM message by posting EventBus events, and for ordinary non-private
 * messages it also saves the last message text and time for each target id via UserManager. A
 * private message posts a single event and returns at once. Information notifications are parsed
 * from their extra JSON and turned into red packet task events or a refresh event. Punishment
 * messages post their own event, and other content is reduced to a short label before saving. Both
 * return statements give false.
 */
package com.renbetor.social.rongIm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renbetor.social.base.AppManager;
import com.renbetor.social.bean.EventBusMessage;
import com.renbetor.social.bean.GrapRedPackgeEventMessage;
import com.renbetor.social.bean.InfoNotificationBean;
import com.renbetor.social.helper.UserManager;
import com.renbetor.social.util.Logger;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.greenrobot.eventbus.EventBus;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    @Override
    public boolean onReceived(Message message, int i) {

        // The target id is the key under which the last content and time are saved.
        String lastedMessageUserId = message.getTargetId();
        String lastedMessageReceiveTime;
        String lastedMessageContent;
        // A private conversation posts only event code 5 and skips all the parsing and saving
        // below.
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE){
            EventBus.getDefault().post(EventBusMessage.getInstance(5));
            return false;
        }
        if (message.getContent() instanceof InformationNotificationMessage) {
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) message.getContent();
            // A notification with null or empty extra JSON is ignored.
            if (informationNotificationMessage != null && !TextUtils.isEmpty(informationNotificationMessage.getExtra())) {
                Logger.logError("TAG", informationNotificationMessage.getExtra() + "");
                // Any exception from parsing or from the type checks is caught and only printed,
                // so one bad notification does not break message delivery.
                try {
                    InfoNotificationBean infoNotificationBean = JSON.parseObject(informationNotificationMessage.getExtra(), InfoNotificationBean.class);
                    // Type 6 posts a GrapRedPackgeEventMessage with task status 4, type 10 posts
                    // one with status 6, and type 1 posts event code 3. Any other type posts
                    // nothing.
                    if (infoNotificationBean.getType() == 6) {
                        GrapRedPackgeEventMessage grapRedPackgeEventMessage = new GrapRedPackgeEventMessage();
                        grapRedPackgeEventMessage.setTaskStatus(4);
                        EventBus.getDefault().post(grapRedPackgeEventMessage);
                    }
                    if (infoNotificationBean.getType() == 10) {
                        GrapRedPackgeEventMessage grapRedPackgeEventMessage = new GrapRedPackgeEventMessage();
                        grapRedPackgeEventMessage.setTaskStatus(6);
                        EventBus.getDefault().post(grapRedPackgeEventMessage);
                    }
                    if (infoNotificationBean.getType() == 1) {
                        EventBus.getDefault().post(EventBusMessage.getInstance(3));
                    }
                } catch (Exception mE) {
                    mE.printStackTrace();
                }
            }
        } else {
            // A punishment message posts event code 4 and does not update the saved last content
            // or time.
            if (message.getContent() instanceof MyPunishmentMessage) {
                // 收到惩罚
                EventBus.getDefault().post(EventBusMessage.getInstance(4));
            } else {
                // The received time is stored as a decimal string.
                lastedMessageReceiveTime = message.getReceivedTime() + "";
                if (message.getContent() instanceof TextMessage) {//文本消息
                    TextMessage textMessage = (TextMessage) message.getContent();
                    lastedMessageContent = textMessage.getContent();
                } else if (message.getContent() instanceof ImageMessage) {//图片消息
                    ImageMessage imageMessage = (ImageMessage) message.getContent();
                    lastedMessageContent = "图片";
                } else if (message.getContent() instanceof FileMessage) {//文件消息
                    FileMessage fileMessage = (FileMessage) message.getContent();
                    lastedMessageContent = "文件";
                } else if (message.getContent() instanceof VoiceMessage) {//语音消息
                    VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                    lastedMessageContent = "语音";
                } else if (message.getContent() instanceof LocationMessage) {//位置消息
                    lastedMessageContent = "位置";
                } else if (message.getContent() instanceof MyPunishmentMessage) {
                    lastedMessageContent = "惩罚";
                } else {//红包消息
                    lastedMessageContent = "红包";
                }

                // Content and time are both saved under the same target id before event code 3 is
                // posted.
                UserManager.saveLastContent(AppManager.getInstance().getBaseContext(), lastedMessageUserId, lastedMessageContent);
                UserManager.saveLastTime(AppManager.getInstance().getBaseContext(), lastedMessageUserId, lastedMessageReceiveTime);
                EventBus.getDefault().post(EventBusMessage.getInstance(3));
            }
        }
        return false;
    }
}
