/*
 * Holds a class's fields and carries them between components as a Parcel: writeToParcel writes the
 * fields in a fixed order, the Parcel constructor reads them back in that same order, and CREATOR
 * rebuilds instances from the stream. equals and hashCode both depend only on classId, so hashed
 * collections group beans by class, and clone gives a shallow field copy.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class the user belongs to (table CLASS_BEAN, key classId). groupType only travels in Parcels:
 * the chat screens set it to pick one of the class's two chat groups.
 */
public class ClassBean implements Parcelable, Cloneable {

    private Long classId;
    private String schoolName;
    private String className;
    private String classIcon;
    private int classType;
    private String creator;
    private String relation;
    private long creatorId;
    private String createTime;
    private int count;
    private String teacherName;
    private String course;
    /**
     * Not a parameter of the full constructor, so a bean built from stored values has 0 here until
     * setGroupType is called.
     */
    private int groupType;
    /**
     * Neither a constructor parameter nor written to the Parcel, so a copy rebuilt from a Parcel
     * has it null.
     */
    private String memberNote;

    /**
     * Takes twelve values in this order; groupType stays 0 and memberNote stays null.
     */
    public ClassBean(Long classId, String schoolName, String className, String classIcon, int classType, String creator, String relation, long creatorId, String createTime, int count, String teacherName, String course) {
        this.classId = classId;
        this.schoolName = schoolName;
        this.className = className;
        this.classIcon = classIcon;
        this.classType = classType;
        this.creator = creator;
        this.relation = relation;
        this.creatorId = creatorId;
        this.createTime = createTime;
        this.count = count;
        this.teacherName = teacherName;
        this.course = course;
    }

    public ClassBean() {
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassIcon() {
        return classIcon;
    }

    public void setClassIcon(String classIcon) {
        this.classIcon = classIcon;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getMemberNote() {
        return memberNote;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added at the same
     * position in both, or every later field is read from the wrong bytes. A first byte of 0 means
     * classId was null and no long follows.
     */
    protected ClassBean(Parcel in) {
        classId = in.readByte() == 0 ? null : in.readLong();
        schoolName = in.readString();
        className = in.readString();
        classIcon = in.readString();
        classType = in.readInt();
        creator = in.readString();
        relation = in.readString();
        creatorId = in.readLong();
        createTime = in.readString();
        count = in.readInt();
        teacherName = in.readString();
        course = in.readString();
        groupType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null classId writes only the byte 0; classId 42 writes byte 1 and then 42, which lets
        // the reader tell the two cases apart.
        if (classId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(classId);
        }
        dest.writeString(schoolName);
        dest.writeString(className);
        dest.writeString(classIcon);
        dest.writeInt(classType);
        dest.writeString(creator);
        dest.writeString(relation);
        dest.writeLong(creatorId);
        dest.writeString(createTime);
        dest.writeInt(count);
        dest.writeString(teacherName);
        dest.writeString(course);
        dest.writeInt(groupType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    /**
     * Android looks up a public static field with this exact name to rebuild beans; newArray
     * returns an array of the given size with every slot null.
     */
    public static final Creator<ClassBean> CREATOR = new Creator<ClassBean>() {
        @Override
        public ClassBean createFromParcel(Parcel in) {
            return new ClassBean(in);
        }

        @Override
        public ClassBean[] newArray(int size) {
            return new ClassBean[size];
        }
    };

    /** Equal by classId, so a list of stored rows can drop the ones a newer list holds again. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClassBean)) return false;
        // Two distinct beans with classId 7 are equal even when their names differ, while two
        // distinct beans with null classId are never equal, since null is checked before equals.
        return classId != null && classId.equals(((ClassBean) o).classId);
    }

    @Override
    public int hashCode() {
        // A null classId hashes to 0, which keeps hashCode consistent with equals.
        return classId == null ? 0 : classId.hashCode();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field, so the strings are shared with the source; implementing
        // Cloneable is what stops super.clone from throwing.
        return super.clone();
    }
}
