/*
 * Holds one class document row and carries it between components as a Parcel. writeToParcel and
 * the Parcel constructor move all nine fields in one fixed order, and CREATOR rebuilds a bean from
 * that stream.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class document; rid is the server's file id, folder the title shown.
 */
public class ClassFileBean implements Parcelable {

    /**
     * The nullable wrapper among the ids; classId and rid are primitives and default to 0 when
     * unset.
     */
    private Long id;
    private long classId;
    private long rid;
    private String course;
    private String name;
    private String folder;
    private String content;
    private String attach;
    private String createTime;

    /**
     * Takes nine values in this order; classId and rid are both long, so swapped arguments still
     * compile.
     */
    public ClassFileBean(Long id, long classId, long rid, String course, String name, String folder, String content, String attach, String createTime) {
        this.id = id;
        this.classId = classId;
        this.rid = rid;
        this.course = course;
        this.name = name;
        this.folder = folder;
        this.content = content;
        this.attach = attach;
        this.createTime = createTime;
    }

    /**
     * Leaves id and all strings null and classId and rid 0, for beans filled through setters.
     */
    public ClassFileBean() {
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

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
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

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field means changing
     * both at the same position, or later fields read the wrong bytes. A first byte of 0 stands
     * for a null id.
     */
    protected ClassFileBean(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        classId = in.readLong();
        rid = in.readLong();
        course = in.readString();
        name = in.readString();
        folder = in.readString();
        content = in.readString();
        attach = in.readString();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only byte 0; id 5 writes byte 1 and then 5. The reader treats any
        // nonzero flag as "a long follows".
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
        dest.writeString(folder);
        dest.writeString(content);
        dest.writeString(attach);
        dest.writeString(createTime);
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
    public static final Creator<ClassFileBean> CREATOR = new Creator<ClassFileBean>() {
        @Override
        public ClassFileBean createFromParcel(Parcel in) {
            return new ClassFileBean(in);
        }

        @Override
        public ClassFileBean[] newArray(int size) {
            return new ClassFileBean[size];
        }
    };
}
