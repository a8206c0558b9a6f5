/*
 * Adds a list of ExpertList entries to what BaseErrorResult holds. The setter stores the caller's
 * list itself, not a copy.
 */
package com.ixlaren.hunter.model.find;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

public class ExpertListResult extends BaseErrorResult{

    private List<ExpertList> expertList;

    public List<ExpertList> getExpertList() {
        return expertList;
    }

    public void setExpertList(List<ExpertList> expertList) {
        this.expertList = expertList;
    }
}
