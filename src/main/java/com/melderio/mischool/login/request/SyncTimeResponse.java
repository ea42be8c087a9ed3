/*
 * Reads a server time as a long after the base fields; its onStart is empty, so the reply causes
 * no further action.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class SyncTimeResponse extends ResponseMsg {
    private long serverTime;

    @Override
    public void readFields(ByteStream buffer) {

        super.readFields(buffer);
        serverTime = buffer.readLong();
    }

    @Override
    public void onStart() {

    }


}
