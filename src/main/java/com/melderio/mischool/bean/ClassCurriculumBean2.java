/*
 * Plain holder for one timetable cell: the constructor and setters store slotId, weekDay and
 * timeIndex independently, so keeping slotId in line with the other two is up to callers. Under
 * the layout the class comment gives, weekDay 2 and timeIndex 3 make 2 << 8 | 3 = 515.
 */
package com.melderio.mischool.bean;

/**
 * One course cell of a timetable: slotId is weekDay << 8 | timeIndex (weekday 7 is stored as the
 * plain index).
 */
public class ClassCurriculumBean2 {

    private Long id;
    private long cid;
    private int slotId;
    private String courseName;
    private int weekDay;
    private int timeIndex;

    /**
     * Stores slotId exactly as passed; it is not derived from weekDay and timeIndex here.
     */
    public ClassCurriculumBean2(Long id, long cid, int slotId, String courseName, int weekDay, int timeIndex) {
        this.id = id;
        this.cid = cid;
        this.slotId = slotId;
        this.courseName = courseName;
        this.weekDay = weekDay;
        this.timeIndex = timeIndex;
    }

    public ClassCurriculumBean2() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public int getSlotId() {
        return slotId;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public int getTimeIndex() {
        return timeIndex;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
    }
}
