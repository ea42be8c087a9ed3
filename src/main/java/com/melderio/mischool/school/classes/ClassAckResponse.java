/*
 * Decodes a reply that has only the base result fields, logs its code and info, and passes it to
 * ClassAttendanceSync.onAttendanceRsp only when the code is 0.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassAckResponse extends ResponseMsg {

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo());
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassAttendanceSync.getInstance().onAttendanceRsp(this);
        }
    }
}
