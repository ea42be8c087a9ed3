/*
 * Holds one homework submission record and flattens it into an Android Parcel. writeToParcel and
 * the protected Parcel constructor share one fixed order, and CREATOR rebuilds instances from it.
 * recordId travels through writeValue and readValue, while every other field uses a typed write.
 * Equality is the pair of classId and resourceId, and hashCode combines those same two fields, so
 * they are what a set or map keys on.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkSubmitBean implements Parcelable {

    /**
     * Nullable, and the only field parcelled with writeValue instead of a typed write.
     */
    private Long recordId;
    private long classId;
    /**
     * 作业id
     */
    private long homeworkId;
    /**
     * 资源id
     */
    private long resourceId;
    /**
     * 作业资源id
     */
    private long detailId;
    /**
     * 提交人
     */
    private String name;
    /**
     * 提交内容
     */
    private String content;
    /**
     * 提交时间
     */
    private String subTime;
    /**
     * 上传的附件
     */
    private String attach;
    /**
     * 提交结果
     */
    private int result;

    public HomeworkSubmitBean(){

    }

    /**
     * The parameters put attach before subTime, the reverse of the field declarations; the parcel
     * follows this constructor order.
     */
    public HomeworkSubmitBean(Long recordId, long classId, long homeworkId, long resourceId, long detailId, String name, String content, String attach, String subTime, int result) {
        this.recordId = recordId;
        this.classId = classId;
        this.homeworkId = homeworkId;
        this.resourceId = resourceId;
        this.detailId = detailId;
        this.name = name;
        this.content = content;
        this.attach = attach;
        this.subTime = subTime;
        this.result = result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // recordId is written as a value so that a null id survives parcelling. The reader
        // restores null when no id was set.
        dest.writeValue(recordId);
        // After recordId every field uses a typed write, so reads must follow this exact sequence,
        // including attach before subTime.
        dest.writeLong(classId);
        dest.writeLong(homeworkId);
        dest.writeLong(resourceId);
        dest.writeLong(detailId);
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(attach);
        dest.writeString(subTime);
        dest.writeInt(result);
    }

    protected HomeworkSubmitBean(Parcel in) {
        // readValue returns Object, hence the cast. The Long class loader is passed so the boxed
        // id can be rebuilt: writing 12L reads back as Long 12, and writing null reads back as
        // null.
        recordId = (Long) in.readValue(Long.class.getClassLoader());
        classId = in.readLong();
        homeworkId = in.readLong();
        resourceId = in.readLong();
        detailId = in.readLong();
        name = in.readString();
        content = in.readString();
        attach = in.readString();
        subTime = in.readString();
        result = in.readInt();
    }

    /**
     * Android finds this field by name; the helpers build one instance or an array.
     */
    public static final Creator<HomeworkSubmitBean> CREATOR = new Creator<HomeworkSubmitBean>() {
        @Override
        public HomeworkSubmitBean createFromParcel(Parcel in) {
            return parseHomework(in);
        }

        public HomeworkSubmitBean parseHomework(Parcel in) {
            return new HomeworkSubmitBean(in);
        }

        @Override
        public HomeworkSubmitBean[] newArray(int size) {
            return newHomeworkArray(size);
        }

        public HomeworkSubmitBean[] newHomeworkArray(int size){
            // Every slot of the returned array is null until the caller fills it.
            return new HomeworkSubmitBean[size];
        }
    };

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getDetailId() {
        return detailId;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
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

    public String getSubTime() {
        return subTime;
    }

    public void setSubTime(String subTime) {
        this.subTime = subTime;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * A second accessor pair over homeworkId, so either name reads and writes the same field. For
     * example, setHomeworkIdAlias(3) makes getHomeworkId() return 3.
     */
    public long getHomeworkIdAlias() {
        return homeworkId;
    }

    public void setHomeworkIdAlias(long homeworkIdAlias) {
        this.homeworkId = homeworkIdAlias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ClassBean{" +
                ", id=" + recordId +
                ", classId=" + classId +
                ", hwid='" + homeworkId + '\'' +
                ", rid=" + resourceId +
                ", did='" + detailId + '\'' +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", attach='" + attach + '\'' +
                ", subTime='" + subTime + '\'' +
                ", result='" + result + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // null and other types fail the instanceof check and return false.
        if (!(o instanceof HomeworkSubmitBean)) return false;

        HomeworkSubmitBean that = (HomeworkSubmitBean) o;

        // homeworkId, name, content and result are ignored, so two submissions of the same
        // resource in the same class compare equal.
        if (getClassId() != that.getClassId()) return false;
        return getResourceId() == that.getResourceId();

    }

    @Override
    public int hashCode() {
        // Uses the same fold as Long.hashCode, combined with 31. For classId 2 and resourceId 10
        // the result is 2, then 31 * 2 + 10 = 72.
        int result = (int) (getClassId() ^ (getClassId() >>> 32));
        result = 31 * result + (int) (getResourceId() ^ (getResourceId() >>> 32));
        return result;
    }
}
