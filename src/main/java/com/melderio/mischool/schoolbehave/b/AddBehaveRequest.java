/*
 * Encodes one behave record: after the base message fields it writes the record time, remark,
 * student name, class name and teacher name, and the class id comes last.
 */
package com.melderio.mischool.schoolbehave.b;

import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class AddBehaveRequest extends NetMessage {

    private long classId;
    private SchoolBehaveBean behave;

    public AddBehaveRequest(long classId, SchoolBehaveBean behave) {
        this.classId = classId;
        this.behave = behave;
        setCommand(0x4c6);
    }

    @Override
    public void writeFields(ByteStream byteStream) {
        super.writeFields(byteStream);

        // The bean must be non-null, since each of its getters is called here.
        byteStream.writeLong(behave.getRecordTime());
        byteStream.writeString(behave.getRemark());
        byteStream.writeString(behave.getStudentName());
        byteStream.writeString(behave.getClassName());
        byteStream.writeString(behave.getTeacherName());

        byteStream.writeLong(classId);
    }
}
