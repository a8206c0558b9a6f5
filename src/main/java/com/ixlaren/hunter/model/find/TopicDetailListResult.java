/*
 * Wraps a list of TopicDetailList groups, each holding its own tasks, together with the fields
 * inherited from BaseErrorResult.
 */
package com.ixlaren.hunter.model.find;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

public class TopicDetailListResult extends BaseErrorResult{


    /**
     * Stays null until set, and the setter keeps the caller's list rather than a copy.
     */
    private List<TopicDetailList> topicDetailList;

    public List<TopicDetailList> getTopicDetailList() {
        return topicDetailList;
    }

    public void setTopicDetailList(List<TopicDetailList> topicDetailList) {
        this.topicDetailList = topicDetailList;
    }
}
