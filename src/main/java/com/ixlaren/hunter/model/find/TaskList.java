/*
 * Holds one task entry together with its publisher's profile: task id, title, publish and
 * expected-end times as text, distance and taskHotness, plus the user's id, logo, nickname,
 * gender, birth and age. TopicDetailList groups these entries under a topic. The accessors are
 * plain pass-throughs.
 */
package com.ixlaren.hunter.model.find;

public class TaskList {

    private int taskId;
    private String logo;
    /**
     * birth and age are stored separately. age is not worked out from birth here, so the two agree
     * only if the caller sets them to agree.
     */
    private String birth;
    private int age;
    private int userId;
    private String nickName;
    private String gender;
    /**
     * publishTime and expectEndTime are kept as strings. No parsing happens here, and no ordering
     * between the two is enforced.
     */
    private String publishTime;
    private String taskTitle;
    private String expectEndTime;
    /**
     * distance is an int here, while TaskTopList and TaskSearchList hold a double. Copying a value
     * across needs an explicit cast that drops the fraction, so 2.7 becomes 2.
     */
    private int distance;
    /**
     * taskHotness is a plain int with no range check. It reads 0 when never set.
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

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDistance() {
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
