/*
 * Sends command 1080 with a class id and a counted list of attendance records, each made of rid,
 * did and status.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassAttendanceBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

import java.util.List;

public class ClassMemberBatchRequest extends NetMessage {

    private List<ClassAttendanceBean> members;
    private long classId;

    public ClassMemberBatchRequest(long classId, List<ClassAttendanceBean> members) {
        this.classId = classId;
        this.members = members;
        setCommand(1080);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        writer.writeLong(classId);
        // An empty list sends a count of 0 and no records.
        int size = members.size();
        writer.writeInt(size);
        for (int i = 0; i < size; ++i) {
            ClassAttendanceBean m = members.get(i);
            // Each record gets a fixed length prefix of 20, in the same length-prefixed form that
            // the list responses read with dataSize.
            writer.writeInt(20);
            writer.writeLong(m.getRid());
            writer.writeLong(m.getDid());
            writer.writeInt(m.getStatus());
        }
    }
}
