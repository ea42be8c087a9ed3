/*
 * Decodes a list of behave records, and from onStart passes itself to the shared
 * SchoolBehaveManager, where its records join the current result set. The class id is taken when
 * the object is built and stamped into every record's RecordTime, the field the manager's database
 * lookup filters on. Each record's date text is normalized through TimeUtils and stored as the
 * remark.
 */
package com.melderio.mischool.schoolbehave.b;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;
import com.melderio.mischool.schoolbehave.a.SchoolBehaveManager;
import com.melderio.mischool.schoolbehave.a.SchoolBehaveRemote;
import com.melderio.mischool.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BehaveListResponse extends ResponseMsg {

    private long classId;
    private List<SchoolBehaveBean> behaves;
    private int resultCode;
    private SchoolBehaveRemote manager;

    public BehaveListResponse() {
        classId = DaemonApplication.getInstance().getClassId();
        manager = SchoolBehaveManager.getInstance();
        behaves = new ArrayList<SchoolBehaveBean>();
    }

    public int getResultCode() {
        return resultCode;
    }

    public List<SchoolBehaveBean> getBehaves() {
        return behaves;
    }

    @Override
    public void onStart() {
        super.onStart();
        manager.onBehaveList(this);
    }

    @Override
    public void readFields(ByteStream byteStream) {
        super.readFields(byteStream);
        resultCode = byteStream.readInt();
        int count = byteStream.readInt();
        for (int i = 0; i < count; i++) {
            SchoolBehaveBean behave = new SchoolBehaveBean();
            int length = byteStream.readInt();
            // index marks where the item's fields begin, e.g. with index 100 and length 48 reading
            // resumes at 148, however many bytes the fields below used.
            int index = byteStream.getPosition();

            behave.setId(byteStream.readLong());
            behave.setClassName(byteStream.readString());
            behave.setTeacherName(byteStream.readString());
            behave.setScore(byteStream.readInt());
            behave.setImageUrl(byteStream.readString());
            behave.setDescription(byteStream.readString());
            behave.setType(byteStream.readInt());
            // The date text is parsed to milliseconds and formatted again, so the remark holds
            // TimeUtils' own format rather than the text as sent.
            String dateStr = byteStream.readString();
            long date = TimeUtils.parseMillis(dateStr);
            String time = TimeUtils.formatMillis(date);
            behave.setRemark(time);
            behave.setStudentName(byteStream.readString());

            // jump to the end of the item, skipping any fields not read above
            byteStream.setPosition(index + length);
            // This is the class id captured in the constructor, not a time; the manager's lookup
            // matches RecordTime against it.
            behave.setRecordTime(classId);
            behaves.add(behave);
        }
    }
}
