/*
 * Holds one pupil's score row as plain fields, moves it between Android components as a
 * Parcelable, and compares by id alone. The row points to its class and exam through the long
 * fields classId and examId. Every score figure is carried as given; nothing here computes the
 * total, average, rank or level from the parts. writeToParcel and the Parcel constructor handle
 * the twelve fields in the same order, and CREATOR rebuilds instances from that stream.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pupil's score in one exam of a class. Equal by id.
 */
public class SchoolScoreBean implements Parcelable {

    /**
     * Nullable until stored; equals and hashCode look at this field only.
     */
    private Long id;
    private long classId;
    private long examId;
    private String studentName;
    private String courseName;
    /**
     * The five score fields are floats so fractional marks are kept, and they travel through the
     * Parcel as floats, so 87.5 comes back as 87.5.
     */
    private float usualScore;
    private float midScore;
    private float finalScore;
    private float totalScore;
    private float average;
    /**
     * rank and level are plain ints with no range check here.
     */
    private int rank;
    private int level;

    public SchoolScoreBean(Long id, long classId, long examId, String studentName, String courseName, float usualScore, float midScore, float finalScore, float totalScore, float average, int rank, int level) {
        this.id = id;
        this.classId = classId;
        this.examId = examId;
        this.studentName = studentName;
        this.courseName = courseName;
        this.usualScore = usualScore;
        this.midScore = midScore;
        this.finalScore = finalScore;
        this.totalScore = totalScore;
        this.average = average;
        this.rank = rank;
        this.level = level;
    }

    public SchoolScoreBean() {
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

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public float getUsualScore() {
        return usualScore;
    }

    public void setUsualScore(float usualScore) {
        this.usualScore = usualScore;
    }

    public float getMidScore() {
        return midScore;
    }

    public void setMidScore(float midScore) {
        this.midScore = midScore;
    }

    public float getFinalScore() {
        return finalScore;
    }

    public void setFinalScore(float finalScore) {
        this.finalScore = finalScore;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Reads in write order: the presence byte and id, classId, examId, the two names, the five
     * floats from usualScore to average, then rank and level. Swapping two of the float reads
     * would silently swap their values with no error, because both sides have the same type.
     */
    protected SchoolScoreBean(Parcel in) {
        id = in.readByte() == 0 ? null : in.readLong();
        classId = in.readLong();
        examId = in.readLong();
        studentName = in.readString();
        courseName = in.readString();
        usualScore = in.readFloat();
        midScore = in.readFloat();
        finalScore = in.readFloat();
        totalScore = in.readFloat();
        average = in.readFloat();
        rank = in.readInt();
        level = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A lone byte 0 marks a null id; byte 1 is followed by the id itself.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeLong(classId);
        dest.writeLong(examId);
        dest.writeString(studentName);
        dest.writeString(courseName);
        dest.writeFloat(usualScore);
        dest.writeFloat(midScore);
        dest.writeFloat(finalScore);
        dest.writeFloat(totalScore);
        dest.writeFloat(average);
        dest.writeInt(rank);
        dest.writeInt(level);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchoolScoreBean> CREATOR = new Creator<SchoolScoreBean>() {
        @Override
        public SchoolScoreBean createFromParcel(Parcel in) {
            return new SchoolScoreBean(in);
        }

        @Override
        public SchoolScoreBean[] newArray(int size) {
            return new SchoolScoreBean[size];
        }
    };

    /** Equal by id, so a list of stored rows can drop the ones a newer list holds again. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SchoolScoreBean)) return false;
        // This object must have a non-null id to match anything. A record with id 9 equals any
        // other SchoolScoreBean with id 9, whatever its scores, while two records with null ids
        // never match unless they are the same object.
        return id != null && id.equals(((SchoolScoreBean) o).id);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id so unsaved records can still be hashed, and keeps equal ids on
        // equal hashes.
        return id == null ? 0 : id.hashCode();
    }
}
