/*
 * Holds one class member as plain fields with getters and setters, and moves it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor write and read the same
 * nine fields in the same order. CREATOR is how the platform rebuilds an instance from that
 * stream. No equals or hashCode is defined, so two members compare by reference.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a class; one row per (classId, rid). headTeacher and sortLetters are screen-only marks.
 */
public class ClassMemberBean implements Parcelable {

    /**
     * Boxed so it can be null for a row not yet stored; the Parcel form adds a presence byte to
     * carry that null.
     */
    private Long id;
    private long classId;
    private long rid;
    private int type;
    private String course;
    private String folder;
    private String attach;
    private String content;
    private String name;
    /**
     * Not part of the full constructor or the Parcel form, so it starts at 0 and comes back as 0
     * after a Parcel round trip.
     */
    private int headTeacher;
    /**
     * Like headTeacher, left out of the Parcel, so a rebuilt copy has null here.
     */
    private String sortLetters;

    public ClassMemberBean(Long id, long classId, long rid, int type, String course, String folder, String attach, String content, String name) {
        this.id = id;
        this.classId = classId;
        this.rid = rid;
        this.type = type;
        this.course = course;
        this.folder = folder;
        this.attach = attach;
        this.content = content;
        this.name = name;
    }

    public ClassMemberBean() {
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

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHeadTeacher() {
        return headTeacher;
    }

    public void setHeadTeacher(int headTeacher) {
        this.headTeacher = headTeacher;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, since reading one out of
     * step shifts every later value. For id the leading byte decides: 0 gives null and reads no
     * long, any other value means a long follows.
     */
    protected ClassMemberBean(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        classId = in.readLong();
        rid = in.readLong();
        type = in.readInt();
        course = in.readString();
        folder = in.readString();
        attach = in.readString();
        content = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id becomes a single 0 byte, while id 42 becomes byte 1 followed by the long 42,
        // which the Parcel constructor reads back.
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
        dest.writeString(folder);
        dest.writeString(attach);
        dest.writeString(content);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassMemberBean> CREATOR = new Creator<ClassMemberBean>() {
        @Override
        public ClassMemberBean createFromParcel(Parcel in) {
            return new ClassMemberBean(in);
        }

        @Override
        public ClassMemberBean[] newArray(int size) {
            return new ClassMemberBean[size];
        }
    };
}
