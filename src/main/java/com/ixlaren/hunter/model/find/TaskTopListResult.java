/*
 * Adds a list of TaskTopList entries to what BaseErrorResult holds. The list is stored by
 * reference as given.
 */
package com.ixlaren.hunter.model.find;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

public class TaskTopListResult extends BaseErrorResult {
    private List<TaskTopList> taskTopList;

    public List<TaskTopList> getTaskTopList() {
        return taskTopList;
    }

    public void setTaskTopList(List<TaskTopList> taskTopList) {
        this.taskTopList = taskTopList;
    }
}
