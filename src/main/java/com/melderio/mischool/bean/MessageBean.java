/*
 * Holds one chat message record, flattens it into an Android Parcel and orders messages by
 * messageId. writeToParcel and the protected Parcel constructor walk the fields in one fixed
 * sequence, with a presence flag before the nullable messageId. CREATOR rebuilds single instances,
 * or arrays whose slots are all null, from that stream. compareTo casts its argument and hands off
 * to compareByMessageId, so sorting a list of these puts the lowest id first. The getters and
 * setters expose each field directly, with no validation.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements raw Comparable, so compareTo accepts any Object; passing anything other than a
 * MessageBean throws ClassCastException.
 */
public class MessageBean implements Parcelable, Comparable {

    /**
     * Android looks this field up by name when unparcelling; each interface method delegates to a
     * helper.
     */
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel in) {
            return parseMessage(in);
        }

        public MessageBean parseMessage(Parcel in) {
            return new MessageBean(in);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return newMessageArray(size);
        }

        public MessageBean[] newMessageArray(int size) {
            // Returns an array of the given length with every slot null.
            return new MessageBean[size];
        }
    };

    /**
     * A boxed id can be null while parcelled, but compareTo unboxes it, so it must be set before
     * sorting.
     */
    private Long messageId;
    private int chatType;
    private int messageType;
    private long userId;
    private String userName;
    private String userPic;
    private long groupId;
    private long reuserId;
    private String reuserName;
    private String reuserPic;
    private String mcontent;
    private String localityContent;
    private String createTime;
    /**
     * These int fields hold whatever codes callers store; nothing in this class limits their
     * range.
     */
    private int isRead;
    private int isSend;
    private int messageSize;
    private int subCode;
    private int sendType;
    private int receType;
    private int subGroup;
    private int typeCode;
    private String distinctName;
    private int sequence;
    private int audioPlay;

    /**
     * Natural order uses messageId only, so two messages with equal ids compare as 0 whatever
     * their content.
     */
    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException for other types. A null argument passes the cast and
        // then throws NullPointerException when its messageId is read.
        MessageBean messageBean = (MessageBean) o;
        return compareByMessageId(messageBean);
    }

    /**
     * Assigns every field by position. With 24 arguments of repeating types, swapped int or long
     * arguments still compile, so the order must be matched carefully.
     */
    public MessageBean(Long messageId, int chatType, int messageType, long userId, String userName, String userPic, long groupId, long reuserId, String reuserName, String reuserPic, String mcontent, String localityContent, String createTime, int isRead, int isSend, int messageSize, int subCode, int sendType, int receType, int subGroup, int typeCode, String distinctName, int sequence, int audioPlay) {
        this.messageId = messageId;
        this.chatType = chatType;
        this.messageType = messageType;
        this.userId = userId;
        this.userName = userName;
        this.userPic = userPic;
        this.groupId = groupId;
        this.reuserId = reuserId;
        this.reuserName = reuserName;
        this.reuserPic = reuserPic;
        this.mcontent = mcontent;
        this.localityContent = localityContent;
        this.createTime = createTime;
        this.isRead = isRead;
        this.isSend = isSend;
        this.messageSize = messageSize;
        this.subCode = subCode;
        this.sendType = sendType;
        this.receType = receType;
        this.subGroup = subGroup;
        this.typeCode = typeCode;
        this.distinctName = distinctName;
        this.sequence = sequence;
        this.audioPlay = audioPlay;
    }

    /**
     * Leaves messageId null and the numeric fields 0, so set messageId before using compareTo.
     */
    public MessageBean(){

    }

    /**
     * Reads exactly the sequence writeToParcel writes. Keep the two in step when adding fields by
     * appending to the end of both.
     */
    protected MessageBean(Parcel in) {
        // Flag 0 restores a null id; otherwise the following long is the id. Flag 1 followed by
        // 105 gives messageId 105.
        if (in.readByte() == 0) {
            messageId = null;
        } else {
            messageId = in.readLong();
        }
        chatType = in.readInt();
        messageType = in.readInt();
        userId = in.readLong();
        userName = in.readString();
        userPic = in.readString();
        groupId = in.readLong();
        reuserId = in.readLong();
        reuserName = in.readString();
        reuserPic = in.readString();
        mcontent = in.readString();
        localityContent = in.readString();
        createTime = in.readString();
        isRead = in.readInt();
        isSend = in.readInt();
        messageSize = in.readInt();
        subCode = in.readInt();
        sendType = in.readInt();
        receType = in.readInt();
        subGroup = in.readInt();
        typeCode = in.readInt();
        distinctName = in.readString();
        // sequence and audioPlay come last, after distinctName, matching the tail of
        // writeToParcel.
        sequence = in.readInt();
        audioPlay = in.readInt();
    }


    /**
     * Compares the two ids as longs and returns -1, 0 or 1. Example: ids 105 and 100
     * give 1, so this message sorts after the other. Both messageIds are unboxed here, so both
     * must be non-null.
     */
    public int compareByMessageId(MessageBean messageBean) {
        long thisId = messageId;
        long otherId = messageBean.messageId;
        // Explicit comparisons avoid subtracting the ids, which could overflow for ids far apart
        // and report the wrong sign.
        return thisId < otherId ? -1 : (thisId == otherId ? 0 : 1);
    }

    @Override
    public String toString() {
        // Debug text of every field; some labels differ from the field names, for example typeCode
        // is shown as type.
        return "MessageBean{" +
                "messageId=" + messageId +
                ", chatType=" + chatType +
                ", messageType=" + messageType +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userPic='" + userPic + '\'' +
                ", groupId=" + groupId +
                ", reuserId=" + reuserId +
                ", reuserName='" + reuserName + '\'' +
                ", reuserPic='" + reuserPic + '\'' +
                ", mcontent='" + mcontent + '\'' +
                ", localityContent='" + localityContent + '\'' +
                ", createTime='" + createTime + '\'' +
                ", isRead=" + isRead +
                ", isSend=" + isSend +
                ", messageSize=" + messageSize +
                ", subCode=" + subCode +
                ", sendType=" + sendType +
                ", receType=" + receType +
                ", subGroup=" + subGroup +
                ", type=" + typeCode +
                ", distinctName='" + distinctName + '\'' +
                ", sequence=" + sequence +
                ", audioIsPlay=" + audioPlay +
                '}';
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getReuserId() {
        return reuserId;
    }

    public void setReuserId(long reuserId) {
        this.reuserId = reuserId;
    }

    public String getReuserName() {
        return reuserName;
    }

    public void setReuserName(String reuserName) {
        this.reuserName = reuserName;
    }

    public String getReuserPic() {
        return reuserPic;
    }

    public void setReuserPic(String reuserPic) {
        this.reuserPic = reuserPic;
    }

    public String getMcontent() {
        return mcontent;
    }

    public void setMcontent(String mcontent) {
        this.mcontent = mcontent;
    }

    public String getLocalityContent() {
        return localityContent;
    }

    public void setLocalityContent(String localityContent) {
        this.localityContent = localityContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getMessageSize() {
        return messageSize;
    }

    public void setMessageSize(int messageSize) {
        this.messageSize = messageSize;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getReceType() {
        return receType;
    }

    public void setReceType(int receType) {
        this.receType = receType;
    }

    public int getSubGroup() {
        return subGroup;
    }

    public void setSubGroup(int subGroup) {
        this.subGroup = subGroup;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getDistinctName() {
        return distinctName;
    }

    public void setDistinctName(String distinctName) {
        this.distinctName = distinctName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special objects are among the flattened
        // contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Long cannot go through writeLong, so a flag of 0 or 1 tells the reader whether an
        // id follows.
        if (messageId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(messageId);
        }
        dest.writeInt(chatType);
        dest.writeInt(messageType);
        // userId, groupId and reuserId are primitive longs and are always written, even when 0.
        dest.writeLong(userId);
        dest.writeString(userName);
        dest.writeString(userPic);
        dest.writeLong(groupId);
        dest.writeLong(reuserId);
        dest.writeString(reuserName);
        dest.writeString(reuserPic);
        dest.writeString(mcontent);
        dest.writeString(localityContent);
        dest.writeString(createTime);
        dest.writeInt(isRead);
        dest.writeInt(isSend);
        dest.writeInt(messageSize);
        dest.writeInt(subCode);
        dest.writeInt(sendType);
        dest.writeInt(receType);
        dest.writeInt(subGroup);
        dest.writeInt(typeCode);
        dest.writeString(distinctName);
        // These values end the stream, and the constructor reads sequence and then audioPlay in
        // this same order.
        dest.writeInt(sequence);
        dest.writeInt(audioPlay);
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getAudioPlay() {
        return audioPlay;
    }

    public void setAudioPlay(int audioPlay) {
        this.audioPlay = audioPlay;
    }
}
