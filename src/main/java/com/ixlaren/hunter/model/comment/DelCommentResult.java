/*
 * Holds the same five outcome fields as CommentTaskResult, with plain pass-through accessors: an
 * exception text, an error count, a success count, a list of ErrInfoList entries and a result
 * string.
 */
package com.ixlaren.hunter.model.comment;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

public class DelCommentResult {

    private String exception;
    /**
     * Both counts start at 0 and are independent of errInfoList. For example, a list of 3 entries
     * does not set errorCount to 3, so the caller has to set it.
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
