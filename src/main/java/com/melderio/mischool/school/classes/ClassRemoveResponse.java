/*
 * Carries no body in either direction; the two-argument form sets the class id as the extra and
 * command 1015, and onStart does nothing with a received one.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassRemoveResponse extends ResponseMsg {

    public ClassRemoveResponse() {

    }

    public ClassRemoveResponse(int sequence, long classId) {
        setExtra(classId);
        setCommand(1015);
    }

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);
    }

    @Override
    public void writeFields(ByteStream writer) {
    }

    @Override
    public void onStart() {
    }
}
