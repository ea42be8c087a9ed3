/*
 * Holds one schoolwork record as plain fields, moves it between Android components as a
 * Parcelable, and compares by id alone. writeToParcel and the Parcel constructor handle the same
 * ten fields in the same order, and CREATOR rebuilds instances from that stream. Because equals
 * ignores everything but id, an edited copy with the same id still counts as the same record in
 * lists and sets.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A schoolwork record; dueTime holds the class id. Equal by id.
 */
public class SchoolWorkBean implements Parcelable {

    /**
     * Nullable until stored; a null id makes the record equal only to itself.
     */
    private Long id;
    private long dueTime;
    private String content;
    private String title;
    private String className;
    private String teacherName;
    /**
     * status and score are ints passed through unchanged; nothing here limits their values.
     */
    private int status;
    private String attachmentUrl;
    private String answer;
    private int score;

    public SchoolWorkBean(Long id, long dueTime, String content, String title, String className, String teacherName, int status, String attachmentUrl, String answer, int score) {
        this.id = id;
        this.dueTime = dueTime;
        this.content = content;
        this.title = title;
        this.className = className;
        this.teacherName = teacherName;
        this.status = status;
        this.attachmentUrl = attachmentUrl;
        this.answer = answer;
        this.score = score;
    }

    public SchoolWorkBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDueTime() {
        return dueTime;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Must follow writeToParcel step for step: the presence byte and id, dueTime, four strings,
     * status, attachmentUrl, answer and score. A missing or extra read shifts every later field.
     */
    protected SchoolWorkBean(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        dueTime = in.readLong();
        content = in.readString();
        title = in.readString();
        className = in.readString();
        teacherName = in.readString();
        status = in.readInt();
        attachmentUrl = in.readString();
        answer = in.readString();
        score = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id 12 goes out as byte 1 followed by 12, while a null id goes out as a lone byte 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(dueTime);
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(className);
        dest.writeString(teacherName);
        dest.writeInt(status);
        dest.writeString(attachmentUrl);
        dest.writeString(answer);
        dest.writeInt(score);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchoolWorkBean> CREATOR = new Creator<SchoolWorkBean>() {
        @Override
        public SchoolWorkBean createFromParcel(Parcel in) {
            return new SchoolWorkBean(in);
        }

        @Override
        public SchoolWorkBean[] newArray(int size) {
            return new SchoolWorkBean[size];
        }
    };

    /** Equal by id, so a list of stored rows can drop the ones a newer list holds again. */
    @Override
    public boolean equals(Object o) {
        // The identity check comes first, so an unsaved record with a null id still equals itself.
        if (this == o) return true;
        if (!(o instanceof SchoolWorkBean)) return false;
        // Only a non-null id on this side can match. Ids 4 and 4 are equal even if the titles
        // differ.
        return id != null && id.equals(((SchoolWorkBean) o).id);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: 0 for a null id, the Long hash otherwise.
        return id == null ? 0 : id.hashCode();
    }
}
