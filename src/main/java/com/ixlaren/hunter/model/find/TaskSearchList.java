/*
 * Holds one row of a task search result: task id, title, description, topic name, publish and
 * expected-end times as text, distance, and counts of comments, views and applications, plus the
 * publishing user's id, nickname and logo. TaskSearchListResult carries a list of these rows. Each
 * setter stores its value unchanged.
 */
package com.ixlaren.hunter.model.find;

public class TaskSearchList {

    private int taskId;
    private int userId;
    private String nickName;
    private String publishTime;
    /**
     * topicName is held as text on each row. No topic id is kept here, so rows that share a topic
     * repeat the name.
     */
    private String topicName;
    private String userLogo;
    private String taskTitle;
    private String taskDesc;
    /**
     * commentCounts, viewCounts and applyCounts are set independently. None is incremented or
     * derived in this class, and each reads 0 until set.
     */
    private int commentCounts;
    private int viewCounts;
    /**
     * expectEndTime is a string that is stored as given, with no date check.
     */
    private String expectEndTime;
    /**
     * distance is a double, unlike the int in TaskList, so a value such as 1.5 keeps its fraction.
     */
    private double distance;
    private int applyCounts;

    public void setApplyCounts(int applyCounts) {
        this.applyCounts = applyCounts;
    }

    public int getApplyCounts() {
        return applyCounts;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setCommentCounts(int commentCounts) {
        this.commentCounts = commentCounts;
    }

    public int getCommentCounts() {
        return commentCounts;
    }

    public void setViewCounts(int viewCounts) {
        this.viewCounts = viewCounts;
    }

    public int getViewCounts() {
        return viewCounts;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setExpectEndTime(String expectEndTime) {
        this.expectEndTime = expectEndTime;
    }

    public String getExpectEndTime() {
        return expectEndTime;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicName() {
        return topicName;
    }
}
