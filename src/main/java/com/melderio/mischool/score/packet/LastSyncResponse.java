package com.melderio.mischool.score.packet;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

/**
 * Holds one long, the last sync time. onStart adds nothing to the base class.
 */
public class LastSyncResponse extends ResponseMsg {
    private long lastSyncTime;

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);
        lastSyncTime = buffer.readLong();
    }
}
