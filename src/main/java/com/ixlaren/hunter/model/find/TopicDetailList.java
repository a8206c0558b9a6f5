/*
 * Groups a list of TaskList entries under one topic id and topic name. TopicDetailListResult
 * carries a list of these groups.
 */
package com.ixlaren.hunter.model.find;

import java.util.List;

public class TopicDetailList {

    private int topicId;
    /**
     * Held by reference and null until set. Nothing checks that the tasks in it belong to topicId.
     */
    private List<TaskList> taskList;
    private String topicName;

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTaskList(List<TaskList> taskList) {
        this.taskList = taskList;
    }

    public List<TaskList> getTaskList() {
        return taskList;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicName() {
        return topicName;
    }
}
