/*
 * Encodes a whole curriculum for command 1050 in the layout CurriculumDetailResponse reads: class
 * id, time count and records, then course count and records. Each record is length-prefixed by
 * writing a placeholder first and filling it in afterwards.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassCurriculumBean;
import com.melderio.mischool.bean.ClassCurriculumBean2;
import com.melderio.mischool.bean.ClassTimeBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

import java.util.List;

public class CurriculumUploadRequest extends NetMessage {
    private ClassCurriculumBean curriculum;

    public CurriculumUploadRequest(ClassCurriculumBean curriculum) {
        this.curriculum = curriculum;
        this.setCommand(1050);
    }

    @Override
    public void writeFields(ByteStream os) {
        super.writeFields(os);

        os.writeLong(this.curriculum.getCid());
        // The counts come from getTimeNum and getCourseNum while the loops write every list entry,
        // so each count must equal its list's size for a reader that loops by count.
        os.writeInt(curriculum.getTimeNum());
        {
            List<ClassTimeBean> beans = curriculum.getTimeList();
            int pos, bytes;
            for (int i = 0; i < beans.size(); i++) {
                ClassTimeBean bean = beans.get(i);

                os.writeInt(0);
                pos = os.length();
                os.writeInt(bean.getTimeIndex());
                os.writeString(bean.getStartTime());
                os.writeString(bean.getEndTime());
                bytes = os.length() - pos;
                // Back-fills the placeholder in the four bytes before pos with the record's size,
                // which counts only the fields after the prefix.
                os.setIntAt(bytes, pos - 4);
            }
        }
        os.writeInt(curriculum.getCourseNum());
        {
            List<ClassCurriculumBean2> items = curriculum.getCourseList();
            int pos, bytes;
            for (int i = 0; i < items.size(); i++) {
                ClassCurriculumBean2 item = items.get(i);

                os.writeInt(0);
                pos = os.length();
                os.writeInt(item.getSlotId());
                os.writeString(item.getCourseName());

                bytes = os.length() - pos;
                os.setIntAt(bytes, pos - 4);
            }
        }
    }

}
