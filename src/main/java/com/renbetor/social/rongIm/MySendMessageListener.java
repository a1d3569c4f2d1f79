/*
 * Hooks into RongIM's outgoing message flow. The constructor stores the activity and chat type and
 * seeds a parameter map with the given id, under topicId for chat type 0 or consultId otherwise.
 * onSend passes messages through unchanged. onSent logs the send status and, for text, image and
 * voice messages that were sent, fills the same map and hands off to toServer or uploadFile with a
 * type constant.
 */
package com.renbetor.social.rongIm;

import com.renbetor.social.base.BaseActivity;
import com.renbetor.social.util.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MySendMessageListener implements RongIM.OnSendMessageListener {

    private static final String TAG = "MySendMessageListener";
    private BaseActivity context;
    private int chatType;
    private String url;
    private static final int TEXT = 0;
    private static final int PIC = 1;
    private static final int VOICE = 2;
    /**
     * Shared across all sends. The id key is set once in the constructor and the content key is
     * overwritten by each text or voice message; image messages leave the previous content value
     * in place.
     */
    private Map<String, String> map = new HashMap<>();
    private HashMap<String, Integer> param;

    public MySendMessageListener(BaseActivity context, int chatType, String id) {
        super();
        this.context = context;
        this.chatType = chatType;

        // Chat type 0 stores the id as topicId; any other value stores it as consultId.
        if (chatType == 0) {
            map.put("topicId", id);
        } else {
            map.put("consultId", id);
        }
    }

    @Override
    public Message onSend(Message message) {
        // Returns the same message, so RongIM sends it unmodified.
        return message;
    }

    /**
     * 消息发送完成之后的监听
     */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode e) {
        Logger.logError("TAG", "---------");

        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            Logger.logError("TAG", "发送失败");
            if ((e == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) || (e == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) || (e == RongIM.SentMessageErrorCode.NOT_IN_GROUP)) {

            } else if (e == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {

            } else {

            }
        }

        // Only messages whose status is SENT reach the hand-off below; a failed message stops
        // after the log.
        if (message.getSentStatus() == Message.SentStatus.SENT) {
            Logger.logError("TAG", "发送成功");
            MessageContent content = message.getContent();
            if (content instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) content;
                // Text content goes into the shared map and is handed to toServer with type TEXT.
                map.put("content", textMessage.getContent());
                toServer(TEXT);
            } else if (content instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) content;
                // Uploads the file at the thumbnail URI's path. A null URI uploads nothing.
                if (imageMessage.getThumUri() != null) {
                    String filePath = imageMessage.getThumUri().getPath();
                    uploadFile(new File(filePath), PIC);
                }
            } else if (content instanceof VoiceMessage) {
                VoiceMessage voiceMessage = (VoiceMessage) content;
                // The duration in seconds is stored with an "s" suffix, for example a duration of
                // 5 gives "5s", before the audio file is uploaded with type VOICE.
                map.put("content", voiceMessage.getDuration() + "s");
                if (voiceMessage.getUri() != null) {
                    String filePath = voiceMessage.getUri().getPath();
                    uploadFile(new File(filePath), VOICE);
                }
            }
        }
        // Returns false after handling.
        return false;
    }

    private void toServer(final int type) {
    }


    private void uploadFile(File file, final int type) {
    }
}
