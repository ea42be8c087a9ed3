/*
 * Decodes only the base result fields; onStart is empty, so a received message is not passed on.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassLockAckResponse extends ResponseMsg {

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);
    }

    @Override
    public void onStart() {

    }
}
