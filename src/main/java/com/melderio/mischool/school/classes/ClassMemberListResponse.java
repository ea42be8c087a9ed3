/*
 * Decodes attendance records into ClassAttendanceBeans, logs the counts, and on code 0 passes the
 * response to ClassAttendanceSync.onAttendanceListRsp. The records carry no class id; it is taken
 * from this message's extra, the same slot ClassMemberSaveRequest fills with the class id when it
 * sends.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassAttendanceBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;

public class ClassMemberListResponse extends ResponseMsg {

    private int subCode;
    private ArrayList<ClassAttendanceBean> records = new ArrayList<>();

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);

        // Cleared so a reused instance holds only the records from this decode.
        records.clear();
        subCode = reader.readInt();
        int size = reader.readInt();
        for (int i = 0; i < size; ++i) {
            ClassAttendanceBean member = new ClassAttendanceBean();
            int dataSize = reader.readInt();
            // Each record holds rid, did, name, date, index and status; moving to pos + dataSize
            // afterwards skips any trailing bytes in the record.
            int pos = reader.getPosition();
            member.setRid(reader.readLong());
            member.setDid(reader.readLong());
            member.setName(reader.readString());
            member.setDate(reader.readString());
            member.setIndex(reader.readInt());
            member.setStatus(reader.readInt());
            member.setCid(getExtra());
            records.add(member);
            reader.setPosition(pos + dataSize);
        }
        // size is the record count from the header, which equals the number of records added in
        // the loop above.
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo()  + " subCode=" + subCode + " Reserved=" + getExtra() + " size=" + size);
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassAttendanceSync.getInstance().onAttendanceListRsp(this);
        }
    }

    public ArrayList<ClassAttendanceBean> getRecords() {
        return records;
    }

    public int getSubCode() {
        return subCode;
    }
}
