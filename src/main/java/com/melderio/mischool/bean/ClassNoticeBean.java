/*
 * Holds one class notice as plain fields and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same eight fields in the same order, and
 * CREATOR rebuilds an instance from that stream. There is no equals override, so instances compare
 * by reference.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class notice; rid is the server's notice id.
 */
public class ClassNoticeBean implements Parcelable {

    /**
     * Null until the row is stored; kept as Long so null can pass through the Parcel by way of a
     * presence byte.
     */
    private Long id;
    private long classId;
    private long rid;
    private String course;
    private String name;
    private String content;
    private String attach;
    /**
     * Kept as text exactly as given; nothing here parses or checks its format.
     */
    private String date;

    public ClassNoticeBean(Long id, long classId, long rid, String course, String name, String content, String attach, String date) {
        this.id = id;
        this.classId = classId;
        this.rid = rid;
        this.course = course;
        this.name = name;
        this.content = content;
        this.attach = attach;
        this.date = date;
    }

    public ClassNoticeBean() {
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Reads in the exact order writeToParcel writes. Adding a field means adding it at the same
     * place in both methods, or every later value shifts.
     */
    protected ClassNoticeBean(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        classId = in.readLong();
        rid = in.readLong();
        course = in.readString();
        name = in.readString();
        content = in.readString();
        attach = in.readString();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence flag for the nullable id: a lone byte 0 for null, or byte 1 followed by the
        // long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(classId);
        dest.writeLong(rid);
        dest.writeString(course);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(attach);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassNoticeBean> CREATOR = new Creator<ClassNoticeBean>() {
        @Override
        public ClassNoticeBean createFromParcel(Parcel in) {
            return new ClassNoticeBean(in);
        }

        @Override
        public ClassNoticeBean[] newArray(int size) {
            return new ClassNoticeBean[size];
        }
    };
}
