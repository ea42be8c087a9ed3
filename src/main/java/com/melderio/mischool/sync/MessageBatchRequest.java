/*
 * Group chat message packet. writeFields sends only the constructor's bean, as a batch of one,
 * while readFields accepts any count and builds a list. Each message is an int length followed by
 * its fields. onStart hands a parsed batch to SyncManager.handleMessageBatch, which stores and
 * acknowledges it.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageBatchRequest extends NetMessage {
    /**
     * Set only by readFields; stays null on instances built for sending.
     */
    List<MessageBean> messages;
    /**
     * When sending, the message to write. After readFields, it refers to the last message parsed.
     */
    private MessageBean bean;

    public MessageBatchRequest(MessageBean bean) {
        this.bean = bean;
        // The message's own sequence becomes the packet sequence.
        this.setSequence(bean.getSequence());
        this.setCommand(830);
    }

    public MessageBatchRequest() {
    }

    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        // The count is always 1 because only bean is written.
        stream.writeInt(1);
        ByteStream subStream = new ByteStream();
        subStream.writeLong(bean.getUserId());
        subStream.writeInt(bean.getSendType());
        subStream.writeString(bean.getUserName());
        subStream.writeString(bean.getUserPic());
        subStream.writeLong(bean.getGroupId());
        subStream.writeLong(bean.getMessageId());
        subStream.writeInt(bean.getMessageType());
        subStream.writeString(bean.getMcontent());
        subStream.writeInt(bean.getMessageSize());
        subStream.writeString(bean.getCreateTime());
        subStream.writeInt(bean.getSubGroup());
        // The length prefix lets the reader skip to position + len past fields it does not know.
        stream.writeInt(subStream.size());
        stream.writeBytes(subStream.toByteArray());
    }

    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        int size = stream.readInt();
        messages = new ArrayList<MessageBean>();
        for (int i = 0; i < size; i++) {
            int len = stream.readInt();
            int position = stream.getPosition();
            bean = new MessageBean();
            // The slots that carry the sender's user id, name and picture on send fill the reuser
            // fields on receive.
            bean.setReuserId(stream.readLong());
            bean.setSendType(stream.readInt());
            bean.setReuserName(stream.readString());
            bean.setReuserPic(stream.readString());
            bean.setGroupId(stream.readLong());
            bean.setMessageId(stream.readLong());
            bean.setMessageType(stream.readInt());
            bean.setMcontent(stream.readString());
            bean.setMessageSize(stream.readInt());
            bean.setCreateTime(stream.readString());
            bean.setSubGroup(stream.readInt());
            // The position is restored before the header-based fields are set, because those are
            // not read from the record.
            stream.setPosition(position + len);
            // Keeps the low 8 bits of the flag, so a flag of -1 gives 255 rather than a negative
            // type.
            bean.setReceType(this.getFlag() & 0xFF);
            // The user id is the header's receiver id.
            bean.setUserId(this.getRecvId());
            // Chat type 0 here, against 1 in SingleMessageRequest. Type code is 1 in both.
            bean.setChatType(0);
            bean.setTypeCode(1);
            messages.add(bean);
        }
    }

    @Override
    public void onStart() {
        SyncManager.getInstance().handleMessageBatch(this);
    }

    public List<MessageBean> getMessages() {
        return messages;
    }
}
