/*
 * Holds four int figures, monDays, monIntegral, totalDays and totalIntegral, next to what
 * BaseErrorResult holds. None of them is computed here.
 */
package com.ixlaren.hunter.model.find;

import com.ixlaren.hunter.model.BaseErrorResult;

public class MarkUserStatResult extends BaseErrorResult {

    /**
     * The four values are independent. No setter checks one against another, and each reads 0
     * until set.
     */
    private int monDays;

    private int monIntegral;

    private int totalDays;

    private int totalIntegral;

    public int getMonDays() {
        return monDays;
    }

    public void setMonDays(int monDays) {
        this.monDays = monDays;
    }

    public int getMonIntegral() {
        return monIntegral;
    }

    public void setMonIntegral(int monIntegral) {
        this.monIntegral = monIntegral;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(int totalIntegral) {
        this.totalIntegral = totalIntegral;
    }
}
