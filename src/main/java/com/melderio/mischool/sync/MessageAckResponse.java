package com.melderio.mischool.sync;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;
import com.melderio.mischool.util.TimeUtils;

/**
 * Ack for a message batch. Body is id, lastTime, then timeText.
 */
public class MessageAckResponse extends ResponseMsg {

    private long id;
    private long lastTime;
    private String timeText;

    public MessageAckResponse(long id, long lastTime) {
        this.id = id;
        this.lastTime = lastTime;
        // The time text is taken when the ack is built, not when it is written.
        this.timeText = TimeUtils.formatTime(System.currentTimeMillis());
        this.setCommand(831);
    }

    /**
     * Used for instances filled by readFields.
     */
    public MessageAckResponse() {
    }

    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        id = stream.readLong();
        lastTime = stream.readLong();
        timeText = stream.readString();
    }

    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        stream.writeLong(id);
        stream.writeLong(lastTime);
        stream.writeString(timeText);
    }

    @Override
    public void onStart() {
        SyncManager.getInstance().handleMessageAck(this);
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getTimeText() {
        return timeText;
    }
}
