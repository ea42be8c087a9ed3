/*
 * Decodes a reply carrying a class id and, on code 0, hands it to ClassManager.onClassDeleteRsp;
 * the two-argument form is built locally with command 1013.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassJoinResponse extends ResponseMsg {
    private long classId;

    public ClassJoinResponse() {

    }

    /**
     * classId is stored only as the extra, so the classId field stays 0 and the sequence is not
     * kept.
     */
    public ClassJoinResponse(int sequence, long classId) {
        setExtra(classId);
        setCommand(1013);
    }

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);
        classId = reader.readLong();
    }

    /**
     * The locally built reply has an empty body.
     */
    @Override
    public void writeFields(ByteStream writer) {

    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            // Only code 0 is forwarded to ClassManager.onClassDeleteRsp.
            ClassManager.getInstance().onClassDeleteRsp(this);
        }
    }

    public long getClassId() {
        return classId;
    }
}
