/*
 * Carries one task with its title, text, icon and image urls, creator and time, send type and task
 * type, and who has or has not read it. All fields go through plain accessors with no checks, and
 * the object is serializable so it can be passed whole. The read and unread lists and their counts
 * are stored separately.
 */
package com.garvolix.practice.network.http.base;

import java.io.Serializable;
import java.util.ArrayList;

public class PracticeTaskModel implements Serializable {
	/**
	 * Fixed at 1, so older serialized instances stay readable after fields are added, though
	 * incompatible type changes still fail.
	 */
	private static final long serialVersionUID = 1;
	
	/**任务ID*/
	private String taskID;
	/**任务头像*/
	private String taskIcoUrl;
	/**任务标题*/
	private String taskTitle;
	/**任务内容*/
	private String taskText;
	/**任务图片地址*/
	private ArrayList<String> taskImageUrls;
	/**任务所属用户ID*/
	private String taskUserUUID;
	/**任务创建者名称*/
	private String taskCreator;
	/**任务创建时间*/
	private long taskDate;
	/**任务发送类型*/
	private String taskSendType;
	/**任务类型*/
	private String taskType;
	/**未读用户列表*/
	private ArrayList<PracticeMemberModel> unReadUsers;
	/**未读人数*/
	private int unReadUserCount;
	/**已读用户列表*/
	private ArrayList<PracticeMemberModel> readUsers;
	/**已读人数*/
	private int readUserCount;
	
	public String getTaskID() {
		return taskID;
	}
	public void setTaskID(String taskID) {
		this.taskID = taskID;
	}
	public String getTaskIcoUrl() {
		return taskIcoUrl;
	}
	public void setTaskIcoUrl(String taskIcoUrl) {
		this.taskIcoUrl = taskIcoUrl;
	}
	public String getTaskTitle() {
		return taskTitle;
	}
	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}
	public String getTaskText() {
		return taskText;
	}
	public void setTaskText(String taskText) {
		this.taskText = taskText;
	}
	/**
	 * Returns the stored list itself rather than a copy, so changes made by the caller alter this
	 * model; it is null if never set.
	 */
	public ArrayList<String> getTaskImageUrls() {
		return taskImageUrls;
	}
	public void setTaskImageUrls(ArrayList<String> taskImageUrls) {
		this.taskImageUrls = taskImageUrls;
	}
	public String getTaskUserUUID() {
		return taskUserUUID;
	}
	public void setTaskUserUUID(String taskUserUUID) {
		this.taskUserUUID = taskUserUUID;
	}
	public String getTaskCreator() {
		return taskCreator;
	}
	public void setTaskCreator(String taskCreator) {
		this.taskCreator = taskCreator;
	}
	/**
	 * Stored as a long with no unit fixed in this class; nothing here converts it.
	 */
	public long getTaskDate() {
		return taskDate;
	}
	public void setTaskDate(long taskDate) {
		this.taskDate = taskDate;
	}
	public String getTaskType() {
		return taskType;
	}
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
	/**
	 * Serializing a task also serializes every PracticeMemberModel in both lists, so that type
	 * must be serializable too.
	 */
	public ArrayList<PracticeMemberModel> getUnReadUsers() {
		return unReadUsers;
	}
	public void setUnReadUsers(ArrayList<PracticeMemberModel> unReadUsers) {
		this.unReadUsers = unReadUsers;
	}
	/**
	 * The count is set independently of unReadUsers, so it can read 5 while the list holds none or
	 * is null; the same holds for readUserCount.
	 */
	public int getUnReadUserCount() {
		return unReadUserCount;
	}
	public void setUnReadUserCount(int unReadUserCount) {
		this.unReadUserCount = unReadUserCount;
	}
	public ArrayList<PracticeMemberModel> getReadUsers() {
		return readUsers;
	}
	public void setReadUsers(ArrayList<PracticeMemberModel> readUsers) {
		this.readUsers = readUsers;
	}
	public int getReadUserCount() {
		return readUserCount;
	}
	public void setReadUserCount(int readUserCount) {
		this.readUserCount = readUserCount;
	}
	public String getTaskSendType() {
		return taskSendType;
	}
	public void setTaskSendType(String taskSendType) {
		this.taskSendType = taskSendType;
	}

}
