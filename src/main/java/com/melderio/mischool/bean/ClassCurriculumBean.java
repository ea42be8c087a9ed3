package com.melderio.mischool.bean;

import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.greendao.gen.CourseEntityBeanDao;
import com.melderio.mischool.greendao.gen.CourseTimeBeanDao;

import java.util.List;

/**
 * The timetable of a class (key cid). Its time slots and course cells are stored in their own
 * tables and loaded on first use, like a greenDAO to-many relation.
 */
public class ClassCurriculumBean {

    private Long cid;
    private int timeNum;
    private int courseNum;
    private List<ClassTimeBean> timeList;
    private List<ClassCurriculumBean2> courseList;

    public ClassCurriculumBean(Long cid, int timeNum, int courseNum) {
        this.cid = cid;
        this.timeNum = timeNum;
        this.courseNum = courseNum;
    }

    public ClassCurriculumBean() {
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public int getTimeNum() {
        return timeNum;
    }

    public void setTimeNum(int timeNum) {
        this.timeNum = timeNum;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public List<ClassTimeBean> getTimeList() {
        if (timeList == null) {
            timeList = DatabaseManager.getInstance().getDaoSession().getCourseTimeBeanDao().queryBuilder()
                    .where(CourseTimeBeanDao.Properties.Cid.eq(cid)).list();
        }
        return timeList;
    }

    public void setTimeList(List<ClassTimeBean> timeList) {
        this.timeList = timeList;
    }

    /** Drops the cached list, so the next getTimeList() reads the table again. */
    public void resetTimeList() {
        timeList = null;
    }

    public List<ClassCurriculumBean2> getCourseList() {
        if (courseList == null) {
            courseList = DatabaseManager.getInstance().getDaoSession().getCourseEntityBeanDao().queryBuilder()
                    .where(CourseEntityBeanDao.Properties.Cid.eq(cid)).list();
        }
        return courseList;
    }

    public void setCourseList(List<ClassCurriculumBean2> courseList) {
        this.courseList = courseList;
    }

    /** Drops the cached list, so the next getCourseList() reads the table again. */
    public void resetCourseList() {
        courseList = null;
    }
}
