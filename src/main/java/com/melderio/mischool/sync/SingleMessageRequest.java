/*
 * One private message. Sending copies the bean's reuser id, receive type and sequence into the
 * header and writes id, name, picture, type, content, size and time. Reading fills a new bean from
 * the same slots: name and picture go to the reuser fields, and the reuser id comes from the
 * header's sender id. onStart passes it to SyncManager.handleSingleMessage.
 */
package com.melderio.mischool.sync;

import android.util.Log;

import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class SingleMessageRequest extends NetMessage {

    private MessageBean message;



    public SingleMessageRequest() {

    }

    public MessageBean getMessage() {
        return message;
    }



    public SingleMessageRequest(MessageBean message) {

        this.message = message;
        this.setRecvId(message.getReuserId());
        // The receive type is narrowed to a byte and readFields restores it with & 0xFF. Example:
        // 200 becomes byte -56 and reads back as 200; values above 255 lose their high bits.
        this.setFlag((byte)message.getReceType());
        this.setSequence(message.getSequence());
        this.setCommand(850);
    }



    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        stream.writeLong(message.getMessageId());
        stream.writeString(message.getUserName());
        stream.writeString(message.getUserPic());
        stream.writeInt(message.getMessageType());
        stream.writeString(message.getMcontent());
        stream.writeInt(message.getMessageSize());
        stream.writeString(message.getCreateTime());
    }

    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        message = new MessageBean();
        message.setMessageId(stream.readLong());
        message.setReuserName(stream.readString());
        message.setReuserPic(stream.readString());
        message.setMessageType(stream.readInt());
        message.setMcontent(stream.readString());
        message.setMessageSize(stream.readInt());
        message.setCreateTime(stream.readString());
        // The header's sender id becomes the other party and its receiver id becomes the user id.
        message.setReuserId(getSendId());
        message.setReceType(getFlag() & 0xFF);
        message.setUserId(getRecvId());
        // Chat type 1 here, against 0 for group batches.
        message.setChatType(1);
        message.setTypeCode(1);
        Log.i("tag", "sendid = " + getSendId());
    }

    @Override
    public void onStart() {
        SyncManager.getInstance().handleSingleMessage(this);
    }

}
