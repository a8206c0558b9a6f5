/*
 * Pairs a list of HotSearchList entries with the fields inherited from BaseErrorResult. The list
 * stays null until it is set.
 */
package com.ixlaren.hunter.model.find;

import com.ixlaren.hunter.model.BaseErrorResult;

import java.util.List;

public class HotSearchListResult extends BaseErrorResult {
    private List<HotSearchList> hotSearchList;

    public List<HotSearchList> getHotSearchList() {
        return hotSearchList;
    }

    public void setHotSearchList(List<HotSearchList> hotSearchList) {
        this.hotSearchList = hotSearchList;
    }
}
