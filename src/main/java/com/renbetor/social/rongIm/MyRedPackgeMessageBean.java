/*
 * Holds seven strings that the constructor sets once and the getters read. No setters exist, so a
 * payload does not change after it is built.
 */
package com.renbetor.social.rongIm;

import com.renbetor.social.base.SerializableBase;

/**
 * Payload of MyRedPackgeMessage, exchanged as JSON with other clients, so the field names are
 * the keys. taskType "1" is the adventure game, "2" the truth game.
 */
public class MyRedPackgeMessageBean extends SerializableBase {
    private String content;
    private String taskId;
    private String gameDesc;
    private String clubTargetId;
    private String taskType;
    private String senderName;
    private String senderId;

    /**
     * All seven arguments are Strings placed in sequence, so swapping two of them still compiles.
     * Keep the call sites in this order.
     */
    public MyRedPackgeMessageBean(String content, String taskId, String gameDesc, String clubTargetId,
                                  String taskType, String senderName, String senderId) {
        this.content = content;
        this.taskId = taskId;
        this.gameDesc = gameDesc;
        this.clubTargetId = clubTargetId;
        this.taskType = taskType;
        this.senderName = senderName;
        this.senderId = senderId;
    }

    public String getContent() {
        return content;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public String getClubTargetId() {
        return clubTargetId;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getSenderName() {
        return senderName;
    }
}
