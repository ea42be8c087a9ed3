/*
 * Holds one group membership record and flattens it into an Android Parcel. writeToParcel and the
 * protected Parcel constructor share a fixed field order, and CREATOR rebuilds instances from it.
 * Equality is defined by the pair of groupId and memberId only, so recordId, memberType, the name,
 * the image and op do not affect equals or hashCode.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupMemBean implements Parcelable{
    /**
     * The only nullable field. It is parcelled with a presence flag and is not part of equality.
     */
    private Long recordId;
    private long groupId;
    private int memberType;
    private long memberId;
    private String memberName;
    private String headImage;

    /**
     * Assigns every field, including op, which is declared further down the class.
     */
    public GroupMemBean(Long recordId, long groupId, int memberType, long memberId, String memberName, String headImage, int op) {
        this.recordId = recordId;
        this.groupId = groupId;
        this.memberType = memberType;
        this.memberId = memberId;
        this.memberName = memberName;
        this.headImage = headImage;
        this.op = op;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag 0 means null and nothing follows; flag 1 is followed by the id.
        if (recordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(recordId);
        }
        dest.writeLong(groupId);
        dest.writeInt(memberType);
        dest.writeLong(memberId);
        dest.writeString(memberName);
        dest.writeString(headImage);
        // op goes last, after the strings, and the reader takes it last as well.
        dest.writeInt(op);
    }

    public GroupMemBean(){
    }

    /**
     * Declared after the constructors but still set by them, and parcelled last.
     */
    private int op;

    /**
     * Reads in writeToParcel's order; a mismatch shifts every later value.
     */
    protected GroupMemBean(Parcel in) {
        if (in.readByte() == 0) {
            recordId = null;
        } else {
            recordId = in.readLong();
        }
        groupId = in.readLong();
        memberType = in.readInt();
        memberId = in.readLong();
        memberName = in.readString();
        headImage = in.readString();
        op = in.readInt();
    }

    /**
     * Android looks this field up by name. The helpers build single instances and arrays whose
     * slots are all null.
     */
    public static final Creator<GroupMemBean> CREATOR = new Creator<GroupMemBean>() {
        @Override
        public GroupMemBean createFromParcel(Parcel in) {
            return parseGroupMem(in);
        }

        public GroupMemBean parseGroupMem(Parcel in) {
            return new GroupMemBean(in);
        }

        @Override
        public GroupMemBean[] newArray(int size) {
            return newGroupMemArray(size);
        }

        public GroupMemBean[] newGroupMemArray(int size){
            return new GroupMemBean[size];
        }
    };

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "GroupMemBean{" +
                "id=" + recordId +
                ", groupId=" + groupId +
                ", type=" + memberType +
                ", memberId=" + memberId +
                ", name='" + memberName + '\'' +
                ", headImage='" + headImage + '\'' +
                ", op=" + op +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Rejects null and other types before any getter is called.
        if (!(o instanceof GroupMemBean)) return false;

        GroupMemBean that = (GroupMemBean) o;

        // Two records for the same member in the same group are equal even when their recordIds
        // differ.
        if (getGroupId() != that.getGroupId()) return false;
        return getMemberId() == that.getMemberId();

    }

    @Override
    public int hashCode() {
        // Folds each long to an int the way Long.hashCode does, then combines the two with 31. For
        // groupId 5 and memberId 7 the result is 5, then 31 * 5 + 7 = 162.
        int result = (int) (getGroupId() ^ (getGroupId() >>> 32));
        result = 31 * result + (int) (getMemberId() ^ (getMemberId() >>> 32));
        return result;
    }
}
