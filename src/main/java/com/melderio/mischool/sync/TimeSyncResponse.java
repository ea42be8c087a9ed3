/*
 * Private message acknowledgement. handleSingleMessage builds it with the message id, a time
 * string from the current clock, and command 851. Reading fills id and time only when code is 0,
 * so a failed reply keeps id 0 and a null time. onStart forwards it to handleTimeSync.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;
import com.melderio.mischool.util.TimeUtils;

public class TimeSyncResponse extends ResponseMsg {
    private long id;
    private String timeString;

    public TimeSyncResponse(long id) {
        this.id = id;
        this.timeString = TimeUtils.formatTime(System.currentTimeMillis());
        this.setCommand(851);
    }

    /**
     * Leaves the fields and command unset; for instances that readFields fills.
     */
    public TimeSyncResponse() {

    }
    public long getId() {
        return id;
    }

    public String getTimeString() {
        return timeString;
    }

    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        stream.writeLong(id);
        stream.writeString(timeString);
    }

    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        // With a nonzero code, the body is not read.
        if (getCode() == 0) {
            id = stream.readLong();
            timeString = stream.readString();
        }

    }

    @Override
    public void onStart() {
        SyncManager.getInstance().handleTimeSync(this);
    }
}
