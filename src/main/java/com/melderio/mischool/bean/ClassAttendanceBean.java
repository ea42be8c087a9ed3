/*
 * Plain holder for one attendance row: the constructors and setters store values as given, and
 * each getter returns its field unchanged, with no checks or derived values.
 */
package com.melderio.mischool.bean;

/**
 * One attendance mark of a pupil (did) in a class on a date and lesson index. leave is a screen-only mark.
 */
public class ClassAttendanceBean {

    /**
     * The only nullable number here, so a bean can exist without an id while cid, rid and did are
     * primitives that default to 0.
     */
    private Long id;
    private long cid;
    private long rid;
    private long did;
    private String name;
    private String date;
    private int index;
    private int status;
    /**
     * Not a parameter of the full constructor, so it stays 0 until setLeave is called.
     */
    private int leave;

    /**
     * Fills eight fields in this order and leaves leave at 0; cid, rid and did are all long, so
     * swapped arguments still compile and must be checked by eye.
     */
    public ClassAttendanceBean(Long id, long cid, long rid, long did, String name, String date, int index, int status) {
        this.id = id;
        this.cid = cid;
        this.rid = rid;
        this.did = did;
        this.name = name;
        this.date = date;
        this.index = index;
        this.status = status;
    }

    /**
     * Leaves id, name and date null and every number 0, for callers that fill the bean through
     * setters.
     */
    public ClassAttendanceBean() {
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }
}
