/*
 * Decodes sync records, each reduced to id, date text and student name, and from onStart hands
 * itself to SchoolBehaveManager.onBehaveSync, which gathers the records by sequence number. The
 * class id is read at construction and written into every record's RecordTime, and the date is
 * normalized through TimeUtils into the remark.
 */
package com.melderio.mischool.schoolbehave.b;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;
import com.melderio.mischool.schoolbehave.a.SchoolBehaveManager;
import com.melderio.mischool.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BehaveSyncResponse extends ResponseMsg {

    private long classId;
    private List<SchoolBehaveBean> behaves;
    private int resultCode;

    public BehaveSyncResponse() {
        classId = DaemonApplication.getInstance().getClassId();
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
        SchoolBehaveManager.getInstance().onBehaveSync(this);
    }

    @Override
    public void readFields(ByteStream byteStream) {
        super.readFields(byteStream);
        resultCode = byteStream.readInt();
        int count = byteStream.readInt();
        for (int i = 0; i < count; i++) {
            SchoolBehaveBean behave = new SchoolBehaveBean();
            int length = byteStream.readInt();
            // Only id, date and student name are read, and setPosition below skips whatever else
            // the item holds, e.g. index 40 with length 30 resumes at 70.
            int index = byteStream.getPosition();
            behave.setId(byteStream.readLong());
            String dateText = byteStream.readString();
            long date = TimeUtils.parseMillis(dateText);
            dateText = TimeUtils.formatMillis(date);
            behave.setRemark(dateText);
            behave.setStudentName(byteStream.readString());
            // jump to the end of the item, skipping any fields not read above
            byteStream.setPosition(index + length);
            behave.setRecordTime(classId);
            behaves.add(behave);
        }
    }
}
