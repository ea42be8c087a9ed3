/*
 * Reads a long server time right after the base fields and keeps the onStart it inherits.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class TimestampResponse extends ResponseMsg {
    private long serverTime;

    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);
        serverTime = buffer.readLong();
    }
}
