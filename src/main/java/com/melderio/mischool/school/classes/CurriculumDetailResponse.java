/*
 * Decodes a class curriculum reply: the class id, a count of time slots with their length-prefixed
 * records, then a count of course entries with theirs, each tagged with the class id. On code 0
 * CurriculumManager.handleCurriculumDetail stores the result. The layout mirrors what
 * CurriculumUploadRequest writes.
 */
package com.melderio.mischool.school.classes;

import com.logger.core.AppLogger;
import com.melderio.mischool.bean.ClassCurriculumBean;
import com.melderio.mischool.bean.ClassCurriculumBean2;
import com.melderio.mischool.bean.ClassTimeBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;
import java.util.List;

public class CurriculumDetailResponse extends ResponseMsg {
    private ClassCurriculumBean curriculum;
    private List<ClassTimeBean> timeSlots;
    private List<ClassCurriculumBean2> courseEntities;

    public CurriculumDetailResponse() {
        timeSlots = new ArrayList<ClassTimeBean>();
        courseEntities = new ArrayList<ClassCurriculumBean2>();
    }

    @Override
    public void readFields(ByteStream is) {
        super.readFields(is);

        long cid = is.readLong();
        int timeNum = is.readInt();
        // A time count of 0 returns before anything else is read, so curriculum stays null and the
        // course section is never decoded; CurriculumManager then stores nothing.
        if (timeNum == 0) {
            return;
        }

        curriculum = new ClassCurriculumBean();
        curriculum.setCid(cid);
        curriculum.setTimeNum(timeNum);

        timeSlots.clear();
        {
            //Time List
            int bytes, pos;

            for (int i = 0; i < timeNum; i++) {
                ClassTimeBean tb = new ClassTimeBean();

                bytes = is.readInt();
                pos = is.getPosition();

                tb.setTimeIndex(is.readInt());
                tb.setStartTime(is.readString());
                tb.setEndTime(is.readString());
                tb.setCid(cid);

                timeSlots.add(tb);
                // Skips to the end set by the length prefix, so extra fields in a time record do
                // not shift the next one.
                is.setPosition(pos + bytes);
            }
        }
        curriculum.setTimeList(timeSlots);
        int courseNum = is.readInt();
        curriculum.setCourseNum(courseNum);
        courseEntities.clear();
        {
            //Course Entity List
            int bytes, pos, section;

            for (int i = 0; i < courseNum; i++) {
                ClassCurriculumBean2 ce = new ClassCurriculumBean2();

                bytes = is.readInt();
                pos = is.getPosition();
                section = is.readInt();

                ce.setSlotId(section);
                ce.setCourseName(is.readString());
                ce.setCid(cid);
                // section packs the weekday in bits 8 to 15 and the time index in bits 0 to 7:
                // 0x0103 gives weekday 1, index 3.
                int week = (section & 0xff00) >> 8;
                int courseIndex = section & 0xff;
                // Weekday 0 becomes 7, so 0x0002 gives weekday 7, index 2.
                if (week == 0) week = 7;
                ce.setWeekDay(week);
                ce.setTimeIndex(courseIndex);
                courseEntities.add(ce);
                is.setPosition(pos + bytes);
            }
        }
        curriculum.setCourseList(courseEntities);
        AppLogger.log("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo()
                + " timeNum=" + timeNum + " courseNum=" + courseNum);
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            CurriculumManager.getInstance().handleCurriculumDetail(this);
        }
    }

    public ClassCurriculumBean getCurriculum() {
        return curriculum;
    }
}
