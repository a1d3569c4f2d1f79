/*
 * Plain carrier for a club red packet task: the task, its club, its launcher's head image, name,
 * id and sex, the amount and a status code, each stored and read through its own accessor.
 */
package com.renbetor.social.bean;

/**
 * EventBus event about a club red packet task. taskStatus: 0 unclaimed, 1 expired, 2 all taken,
 * 3 taken by the current user, 4 refresh the task, 6 clear the task.
 */
public class GrapRedPackgeEventMessage {
    /**
     * Task and club ids are kept as Strings, taken as given with no parsing or checking.
     */
    private String taskId;
    private String clubId;
    private String taskDesc;
    private String taskType;
    private String taskLaunchUserHeadImg;
    private String taskLaunchUserName;
    /**
     * The launcher's id and sex are ints, unlike the String task and club ids.
     */
    private int taskLaunchUserId;
    private int taskLauchUserSex;
    private int amount;
    private int taskStatus;

    public String getTaskId() {
        return taskId;
    }

    /**
     * Setters store the value as given, null included, with no validation.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskLaunchUserHeadImg() {
        return taskLaunchUserHeadImg;
    }

    public void setTaskLaunchUserHeadImg(String taskLaunchUserHeadImg) {
        this.taskLaunchUserHeadImg = taskLaunchUserHeadImg;
    }

    public String getTaskLaunchUserName() {
        return taskLaunchUserName;
    }

    public void setTaskLaunchUserName(String taskLaunchUserName) {
        this.taskLaunchUserName = taskLaunchUserName;
    }

    public void setTaskLaunchUserId(int taskLaunchUserId) {
        this.taskLaunchUserId = taskLaunchUserId;
    }

    public int getTaskLauchUserSex() {
        return taskLauchUserSex;
    }

    public void setTaskLauchUserSex(int taskLauchUserSex) {
        this.taskLauchUserSex = taskLauchUserSex;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    /**
     * Any int is accepted; a value outside the codes listed on the class is stored unchanged.
     */
    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
}
