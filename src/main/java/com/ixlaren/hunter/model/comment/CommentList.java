/*
 * Holds one comment on a task: its author, its text, the comment and user it answers, the display
 * names and logos of both sides, and a time kept as text. Each accessor reads or writes its field
 * directly, with no checks or conversion.
 */
package com.ixlaren.hunter.model.comment;

public class CommentList {
    /**
     * The ids are boxed Integer, so an id that was never set reads back as null rather than 0, and
     * unboxing it into an int throws a NullPointerException.
     */
    private Integer cmtId;
    private Integer taskId;
    private Integer cmtUserId;
    private String content;
    /**
     * The reply fields are set on their own, and nothing here keeps replyCmtId, replyUserId,
     * replyUserName and replyUserLogo in step with each other.
     */
    private Integer replyCmtId;
    private Integer replyUserId;
    private String cmtUserName;
    private String replyUserName;
    /**
     * Stored as the string it was given; this class does not parse it or check its format.
     */
    private String updateTime;
    private String cmtUserLogo;
    private String replyUserLogo;

    public Integer getCmtId() {
        return cmtId;
    }

    public void setCmtId(Integer cmtId) {
        this.cmtId = cmtId;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Integer getCmtUserId() {
        return cmtUserId;
    }

    public void setCmtUserId(Integer cmtUserId) {
        this.cmtUserId = cmtUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getReplyCmtId() {
        return replyCmtId;
    }

    public void setReplyCmtId(Integer replyCmtId) {
        this.replyCmtId = replyCmtId;
    }

    public Integer getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(Integer replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getCmtUserName() {
        return cmtUserName;
    }

    public void setCmtUserName(String cmtUserName) {
        this.cmtUserName = cmtUserName;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCmtUserLogo() {
        return cmtUserLogo;
    }

    public void setCmtUserLogo(String cmtUserLogo) {
        this.cmtUserLogo = cmtUserLogo;
    }

    public String getReplyUserLogo() {
        return replyUserLogo;
    }

    public void setReplyUserLogo(String replyUserLogo) {
        this.replyUserLogo = replyUserLogo;
    }
}
