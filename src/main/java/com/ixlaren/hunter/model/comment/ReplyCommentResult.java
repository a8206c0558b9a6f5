/*
 * Holds the same five outcome fields as CommentTaskResult: an exception text, an error count, a
 * success count, a list of ErrInfoList entries and a result string. Each setter stores its
 * argument unchanged.
 */
package com.ixlaren.hunter.model.comment;

import com.ixlaren.hunter.model.ErrInfoList;

import java.util.List;

public class ReplyCommentResult {

    private String exception;
    /**
     * The int counts read 0 until set, and the other fields read null. Nothing here adds up the
     * counts or checks them against the size of errInfoList.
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
