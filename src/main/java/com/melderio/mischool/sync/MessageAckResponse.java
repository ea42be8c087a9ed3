/*
 * Acknowledges a group message batch. handleMessageBatch builds one with the last stored group and
 * message id and sends it. Received ones reach handleMessageAck through onStart. For sending, the
 * time text comes from the current clock; for received ones, it is read from the stream.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;
import com.melderio.mischool.util.TimeUtils;

/**
 * Ack for a message batch. Body is groupId, messageId, then timeText.
 */
public class MessageAckResponse extends ResponseMsg {

    private long groupId;
    private long messageId;
    private String timeText;

    public MessageAckResponse(long groupId, long messageId) {
        this.groupId = groupId;
        this.messageId = messageId;
        // Formatted with TimeUtils.formatTime from the current clock at construction.
        this.timeText = TimeUtils.formatTime(System.currentTimeMillis());
        this.setCommand(831);
    }

    /**
     * Leaves the fields and command unset; for instances that readFields fills.
     */
    public MessageAckResponse() {
    }

    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        groupId = stream.readLong();
        messageId = stream.readLong();
        timeText = stream.readString();
    }

    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        stream.writeLong(groupId);
        stream.writeLong(messageId);
        stream.writeString(timeText);
    }

    @Override
    public void onStart() {
        // handleMessageAck posts an event for every ack, whatever its code.
        SyncManager.getInstance().handleMessageAck(this);
    }

    public long getMessageId() {
        return messageId;
    }

    public String getTimeText() {
        return timeText;
    }
}
