/*
 * Holds one lock schedule row and carries it between components as a Parcel. writeToParcel and the
 * Parcel constructor move all eleven fields in one fixed order, and CREATOR rebuilds a bean from
 * that stream. The one-row-per-(classId, rid) rule in the class comment is not checked here.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone lock schedule of a class; one row per (classId, rid).
 */
public class ClassLockBean implements Parcelable {

    /**
     * The nullable wrapper among the ids; classId and rid are primitives that default to 0 when
     * unset.
     */
    private Long id;
    private long classId;
    private long rid;
    private String lockName;
    private String startTime;
    private String endTime;
    /**
     * skipHoli, frequency, groupId, inCall and status are plain ints that are stored and returned
     * unchanged, with no range checks.
     */
    private int skipHoli;
    private int frequency;
    private int groupId;
    private int inCall;
    private int status;

    /**
     * Takes eleven values in this order; five neighbouring ints follow the time strings, so
     * swapping two of them still compiles and must be checked by eye.
     */
    public ClassLockBean(Long id, long classId, long rid, String lockName, String startTime, String endTime, int skipHoli, int frequency, int groupId, int inCall, int status) {
        this.id = id;
        this.classId = classId;
        this.rid = rid;
        this.lockName = lockName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.skipHoli = skipHoli;
        this.frequency = frequency;
        this.groupId = groupId;
        this.inCall = inCall;
        this.status = status;
    }

    public ClassLockBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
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

    public int getSkipHoli() {
        return skipHoli;
    }

    public void setSkipHoli(int skipHoli) {
        this.skipHoli = skipHoli;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getInCall() {
        return inCall;
    }

    public void setInCall(int inCall) {
        this.inCall = inCall;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a change to one method without the same
     * change at the same position in the other shifts every later read. A first byte of 0 stands
     * for a null id.
     */
    protected ClassLockBean(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        classId = in.readLong();
        rid = in.readLong();
        lockName = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        skipHoli = in.readInt();
        frequency = in.readInt();
        groupId = in.readInt();
        inCall = in.readInt();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only byte 0; id 3 writes byte 1 and then 3, which lets the reader
        // decide whether to read a long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(classId);
        dest.writeLong(rid);
        dest.writeString(lockName);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(skipHoli);
        dest.writeInt(frequency);
        dest.writeInt(groupId);
        dest.writeInt(inCall);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    /**
     * Android finds this public static field by its name to rebuild beans; newArray returns an
     * array of the given size with every slot null.
     */
    public static final Creator<ClassLockBean> CREATOR = new Creator<ClassLockBean>() {
        @Override
        public ClassLockBean createFromParcel(Parcel in) {
            return new ClassLockBean(in);
        }

        @Override
        public ClassLockBean[] newArray(int size) {
            return new ClassLockBean[size];
        }
    };
}
