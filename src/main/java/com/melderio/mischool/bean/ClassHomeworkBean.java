/*
 * Holds one homework row of a class and carries it between components as a Parcel. writeToParcel
 * and the Parcel constructor move all eleven fields in one fixed order, and CREATOR rebuilds a
 * bean from that stream. Values are stored as given, with no checks.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A homework of a class; rid is the server's homework id.
 */
public class ClassHomeworkBean implements Parcelable {

    /**
     * The nullable wrapper among the ids; classId and rid are primitives that default to 0 when
     * unset.
     */
    private Long id;
    private long classId;
    private long rid;
    private int type;
    private String course;
    private String name;
    private String endTime;
    private String content;
    private String attach;
    private String createTime;
    /**
     * A plain int that the code never derives or checks; it holds whatever the constructor or
     * setNewSubmit last stored.
     */
    private int newSubmit;

    /**
     * Takes eleven values in this order; classId and rid are both long and most of the rest are
     * strings, so swapped arguments still compile and must be checked by eye.
     */
    public ClassHomeworkBean(Long id, long classId, long rid, int type, String course, String name, String endTime, String content, String attach, String createTime, int newSubmit) {
        this.id = id;
        this.classId = classId;
        this.rid = rid;
        this.type = type;
        this.course = course;
        this.name = name;
        this.endTime = endTime;
        this.content = content;
        this.attach = attach;
        this.createTime = createTime;
        this.newSubmit = newSubmit;
    }

    /**
     * Leaves id and the strings null and all numbers 0, for beans filled through setters.
     */
    public ClassHomeworkBean() {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getNewSubmit() {
        return newSubmit;
    }

    public void setNewSubmit(int newSubmit) {
        this.newSubmit = newSubmit;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added, removed or moved in one
     * method but not the other shifts every later read. A first byte of 0 stands for a null id,
     * and then no long is read.
     */
    protected ClassHomeworkBean(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        classId = in.readLong();
        rid = in.readLong();
        type = in.readInt();
        course = in.readString();
        name = in.readString();
        endTime = in.readString();
        content = in.readString();
        attach = in.readString();
        createTime = in.readString();
        newSubmit = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only byte 0; id 12 writes byte 1 and then 12, so the reader knows
        // whether a long follows.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(classId);
        dest.writeLong(rid);
        dest.writeInt(type);
        dest.writeString(course);
        dest.writeString(name);
        dest.writeString(endTime);
        dest.writeString(content);
        dest.writeString(attach);
        dest.writeString(createTime);
        dest.writeInt(newSubmit);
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
    public static final Creator<ClassHomeworkBean> CREATOR = new Creator<ClassHomeworkBean>() {
        @Override
        public ClassHomeworkBean createFromParcel(Parcel in) {
            return new ClassHomeworkBean(in);
        }

        @Override
        public ClassHomeworkBean[] newArray(int size) {
            return new ClassHomeworkBean[size];
        }
    };
}
