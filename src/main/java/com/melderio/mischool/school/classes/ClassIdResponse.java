/*
 * Decodes a reply whose body is one class id after the base fields and, only when the code is 0,
 * passes it to ClassManager.onAck.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassIdResponse extends ResponseMsg {

    private long classId;

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);
        classId = reader.readLong();
    }

    @Override
    public void onStart() {
        if(getCode() == 0) {
            ClassManager.getInstance().onAck(this);
        } 
    }

    public long getClassId() {
        return classId;
    }
}
