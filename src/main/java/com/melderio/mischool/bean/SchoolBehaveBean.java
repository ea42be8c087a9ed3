/*
 * Holds one behaviour record as plain fields and moves it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same ten fields in the same
 * order, and CREATOR rebuilds an instance from that stream. equals and hashCode use only id, so
 * records with the same id count as duplicates in collections even when their other fields differ.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A behaviour record; recordTime holds the class id. Equal by id.
 */
public class SchoolBehaveBean implements Parcelable {

    /**
     * Nullable until stored. Equality depends on it, so a record with a null id equals only
     * itself.
     */
    private Long id;
    private long recordTime;
    private String remark;
    private String studentName;
    private String className;
    private String teacherName;
    /**
     * score and type are ints with no range check here, so any value passes through unchanged.
     */
    private int score;
    private String imageUrl;
    private String description;
    private int type;

    public SchoolBehaveBean(Long id, long recordTime, String remark, String studentName, String className, String teacherName, int score, String imageUrl, String description, int type) {
        this.id = id;
        this.recordTime = recordTime;
        this.remark = remark;
        this.studentName = studentName;
        this.className = className;
        this.teacherName = teacherName;
        this.score = score;
        this.imageUrl = imageUrl;
        this.description = description;
        this.type = type;
    }

    public SchoolBehaveBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Field order must mirror writeToParcel exactly: the presence byte and id, then recordTime,
     * four strings, score, imageUrl, description and type.
     */
    protected SchoolBehaveBean(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        recordTime = in.readLong();
        remark = in.readString();
        studentName = in.readString();
        className = in.readString();
        teacherName = in.readString();
        score = in.readInt();
        imageUrl = in.readString();
        description = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only byte 0, while id 7 writes byte 1 and then 7.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(recordTime);
        dest.writeString(remark);
        dest.writeString(studentName);
        dest.writeString(className);
        dest.writeString(teacherName);
        dest.writeInt(score);
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchoolBehaveBean> CREATOR = new Creator<SchoolBehaveBean>() {
        @Override
        public SchoolBehaveBean createFromParcel(Parcel in) {
            return new SchoolBehaveBean(in);
        }

        @Override
        public SchoolBehaveBean[] newArray(int size) {
            return new SchoolBehaveBean[size];
        }
    };

    /** Equal by id, so a list of stored rows can drop the ones a newer list holds again. */
    @Override
    public boolean equals(Object o) {
        // The same reference counts as equal even when id is null, which keeps equals reflexive
        // for unsaved records.
        if (this == o) return true;
        if (!(o instanceof SchoolBehaveBean)) return false;
        // A null id never matches another object, so two unsaved records with identical contents
        // are unequal. If both have id 5, they are equal whatever their other fields hold.
        return id != null && id.equals(((SchoolBehaveBean) o).id);
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0, and equal ids always give equal hashes, which hash-based sets and
        // maps need in order to agree with equals.
        return id == null ? 0 : id.hashCode();
    }
}
