/*
 * Pairs a list of TaskSearchList rows with a separate searchTaskNum count, on top of the fields
 * inherited from BaseErrorResult.
 */
package com.ixlaren.hunter.model.find;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

public class TaskSearchListResult extends BaseErrorResult {

    private List<TaskSearchList> taskSearchList;
    /**
     * searchTaskNum is not taken from the size of the list, so the two can differ. For example,
     * the total can be 40 while the list holds 10 rows.
     */
    private int searchTaskNum;

    public List<TaskSearchList> getTaskSearchList() {
        return taskSearchList;
    }

    public void setTaskSearchList(List<TaskSearchList> taskSearchList) {
        this.taskSearchList = taskSearchList;
    }

    public int getSearchTaskNum() {
        return searchTaskNum;
    }

    public void setSearchTaskNum(int searchTaskNum) {
        this.searchTaskNum = searchTaskNum;
    }
}
