/*
 * Reports the outcome of an operation on comments as a count of successes, a count of errors, a
 * list of per-item error entries, an exception text and a result string. Every accessor passes its
 * value through unchanged.
 */
package com.ixlaren.hunter.model.comment;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

public class CommentTaskResult {

    private String exception;
    /**
     * The counts are not derived from errInfoList, so whoever fills this object must set them to
     * match. If never set, they read 0, while the list and the strings read null.
     */
    private int errorCount;
    private int successCount;
    private List<ErrInfoList> errInfoList;
    private String result;

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public List<ErrInfoList> getErrInfoList() {
        return errInfoList;
    }

    public void setErrInfoList(List<ErrInfoList> errInfoList) {
        this.errInfoList = errInfoList;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
