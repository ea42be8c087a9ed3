/*
 * Holds one exam as plain fields, moves it between Android components as a Parcelable, and
 * compares by id alone. The Parcel constructor reads back the six fields in the order
 * writeToParcel wrote them, with CREATOR as the platform's entry point.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An exam of a class (claId); type 0 test, 1 midterm, 2 final. Equal by id.
 */
public class SchoolExamBean implements Parcelable {

    private Long id;
    private long claId;
    private String date;
    private String subject;
    /**
     * Stored as given; nothing here checks that it is one of the listed values.
     */
    private int type;
    private int totalScore;

    public SchoolExamBean(Long id, long claId, String date, String subject, int type, int totalScore) {
        this.id = id;
        this.claId = claId;
        this.date = date;
        this.subject = subject;
        this.type = type;
        this.totalScore = totalScore;
    }

    public SchoolExamBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClaId() {
        return claId;
    }

    public void setClaId(long claId) {
        this.claId = claId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * A presence byte comes first: 0 leaves id null and reads no long, any other value reads the
     * id. Then come claId, date, subject, type and totalScore, matching the write order.
     */
    protected SchoolExamBean(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        claId = in.readLong();
        date = in.readString();
        subject = in.readString();
        type = in.readInt();
        totalScore = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the read side: a lone byte 0 for a null id, or byte 1 followed by the value.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(claId);
        dest.writeString(date);
        dest.writeString(subject);
        dest.writeInt(type);
        dest.writeInt(totalScore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchoolExamBean> CREATOR = new Creator<SchoolExamBean>() {
        @Override
        public SchoolExamBean createFromParcel(Parcel in) {
            return new SchoolExamBean(in);
        }

        @Override
        public SchoolExamBean[] newArray(int size) {
            return new SchoolExamBean[size];
        }
    };

    /** Equal by id, so a list of stored rows can drop the ones a newer list holds again. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SchoolExamBean)) return false;
        // Two exams with null ids are unequal unless they are the same object. With ids 3 and 3
        // they are equal even if subject and date differ.
        return id != null && id.equals(((SchoolExamBean) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; otherwise the Long hash is used, so equal ids share a bucket as
        // equals requires.
        return id == null ? 0 : id.hashCode();
    }
}
