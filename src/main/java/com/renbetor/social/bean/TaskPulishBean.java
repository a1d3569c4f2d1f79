/*
 * Holds a task's id, description and media type as public fields.
 */
package com.renbetor.social.bean;

import com.renbetor.social.base.SerializableBase;

public class TaskPulishBean<T> extends SerializableBase {
    public int t_id;
    public String t_task_desc;//任务描述
    public int t_task_media;// 任务媒体 1文字2动态
}
