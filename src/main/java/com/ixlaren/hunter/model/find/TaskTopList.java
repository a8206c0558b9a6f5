/*
 * Holds one task entry with the same fields as TaskList: task id, title, publish and expected-end
 * times, distance and taskHotness, plus the publisher's id, logo, nickname, gender, birth and age.
 * The only difference is that distance is a double. TaskTopListResult carries a list of these
 * entries. Every accessor is a direct read or write.
 */
package com.ixlaren.hunter.model.find;

public class TaskTopList {

    private int taskId;
    private String logo;
    /**
     * birth and age are independent fields. Nothing recomputes age when birth changes, so a caller
     * that sets one must also set the other.
     */
    private String birth;
    private int age;
    private int userId;
    private String nickName;
    private String gender;
    private String publishTime;
    private String taskTitle;
    private String expectEndTime;
    /**
     * Being a double, distance keeps fractions such as 0.8, which TaskList's int field cannot hold
     * without a cast that truncates to 0.
     */
    private double distance;
    /**
     * taskHotness accepts any int and reads 0 until set. No ordering of entries by it happens in
     * this class.
     */
    private int taskHotness;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getBirth() {
        return birth;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        return publishTime;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setTaskHotness(int taskHotness) {
        this.taskHotness = taskHotness;
    }

    public int getTaskHotness() {
        return taskHotness;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }
}
