/*
 * Holds one timetable slot as plain fields and can be copied through clone.
 */
package com.melderio.mischool.bean;

/**
 * One time slot (row) of a timetable.
 */
public class ClassTimeBean implements Cloneable {

    private Long id;
    private long cid;
    private int timeIndex;
    /**
     * Start and end are plain strings; nothing here parses them or checks their order.
     */
    private String startTime;
    private String endTime;

    public ClassTimeBean(Long id, long cid, int timeIndex, String startTime, String endTime) {
        this.id = id;
        this.cid = cid;
        this.timeIndex = timeIndex;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public ClassTimeBean() {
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

    public int getTimeIndex() {
        return timeIndex;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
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

    /**
     * Made public so callers outside the class can copy a slot. Object.clone gives a
     * field-by-field copy, and every field is a primitive, a Long or a String, none of which can
     * change in place, so the copy can be edited without touching the original. The exception is
     * declared but never thrown, because the class implements Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
