/*
 * Plain holder for one leave request: the constructors and setters store values as given, and the
 * getters return them unchanged. The one-row-per-(cid, rid) rule in the class comment is not
 * checked here, so keeping it is up to whoever stores the rows.
 */
package com.melderio.mischool.bean;

/**
 * A leave request for a pupil; one row per (cid, rid).
 */
public class ClassLeaveBean {

    /**
     * The only nullable number; cid, rid, did and parentId are primitives that default to 0 when
     * unset.
     */
    private Long id;
    private long cid;
    private long rid;
    private long did;
    private String name;
    /**
     * startTime and endTime are free strings, with no parsing or ordering check, so an end before
     * the start is stored as given.
     */
    private String startTime;
    private String endTime;
    private long parentId;
    private String parentRelation;
    private String reason;
    private int status;
    private String createTime;

    /**
     * Takes twelve values in this order; cid, rid, did and parentId are all long, so swapped
     * arguments still compile and must be checked by eye.
     */
    public ClassLeaveBean(Long id, long cid, long rid, long did, String name, String startTime, String endTime, long parentId, String parentRelation, String reason, int status, String createTime) {
        this.id = id;
        this.cid = cid;
        this.rid = rid;
        this.did = did;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.parentId = parentId;
        this.parentRelation = parentRelation;
        this.reason = reason;
        this.status = status;
        this.createTime = createTime;
    }

    /**
     * Leaves id and the strings null and all numbers 0, for beans filled through setters.
     */
    public ClassLeaveBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getParentRelation() {
        return parentRelation;
    }

    public void setParentRelation(String parentRelation) {
        this.parentRelation = parentRelation;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
