/*
 * Holds the details of one punishment task as nine string fields, among them the game description,
 * club id, task and media type, picture or video URL, and the users who launched and submitted the
 * task. Only the constructor and plain getters and setters touch the fields.
 */
package com.renbetor.social.rongIm;

import com.renbetor.social.base.SerializableBase;

public class MyPunishmentMessageBean extends SerializableBase{
	private String t_id;
	private String gameDesc;
	private String clubId;
	private String submitUserId;
	private String taskType;
	private String urlType;
	private String videoUrl;
	private String picUrl;
	private String taskLaunchUserId;
	
	/**
	 * Parameter order differs from field order: picUrl comes first and submitUserId last, so
	 * callers must pass arguments in this order and not the declaration order.
	 */
	public MyPunishmentMessageBean(String picUrl, String t_id, String gameDesc, String clubId,String taskType, String urlTyp, String videoUrl,String taskLaunchUserId, String submitUserId) {
		this.picUrl = picUrl;
		this.t_id = t_id;
		this.gameDesc = gameDesc;
		this.clubId = clubId;
		this.submitUserId = submitUserId;
		this.taskType = taskType;
		this.urlType = urlTyp;
		this.videoUrl = videoUrl;
		this.taskLaunchUserId = taskLaunchUserId;
	}
	
	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getT_id() {
		return t_id;
	}

	public void setT_id(String t_id) {
		this.t_id = t_id;
	}

	public String getGameDesc() {
		return gameDesc;
	}

	public void setGameDesc(String gameDesc) {
		this.gameDesc = gameDesc;
	}

	public String getClubId() {
		return clubId;
	}

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public String getSubmitUserId() {
		return submitUserId;
	}

	public void setSubmitUserId(String submitUserId) {
		this.submitUserId = submitUserId;
	}

	public String getTaskType() {
		return taskType;
	}

	/**
	 * Writes taskType, which getTaskType reads back.
	 */
	public void setTsakType(String tsakType) {
		this.taskType = tsakType;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlTyp) {
		this.urlType = urlTyp;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getTaskLaunchUserId() {
		return taskLaunchUserId;
	}

	public void setTaskLaunchUserId(String taskLaunchUserId) {
		this.taskLaunchUserId = taskLaunchUserId;
	}
	
	
}
