/*
 * Holds one group record and flattens it into an Android Parcel. writeToParcel and the protected
 * Parcel constructor share one fixed field order, and CREATOR rebuilds instances from that stream.
 * Identity rests on groupId alone: equals and hashCode compare and hash only that id, so two
 * instances with different names or notices count as the same group. The setters change the same
 * fields, so calling setGroupId changes an instance's identity, which matters while it is held in
 * a hash-based collection.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBean implements Parcelable{

    /**
     * Nullable id, parcelled with a presence flag. equals and hashCode dereference it, so it must
     * be set before instances are compared or stored in hash-based collections.
     */
    private Long groupId;
    private String groupName;
    private String groupNotice;
    private String groupIcon;
    private String createTime;
    private String creator;
    private int groupType;
    private int subCode;
    private String sortLetters;
    private String urls;
    /**
     * Primitive, so it is 0 when unset and is parcelled without a flag.
     */
    private long ownerId;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    /**
     * Assigns every field as given, with no checks. equals and hashCode need groupId to be
     * non-null.
     */
    public GroupBean(Long groupId, String groupName, String groupNotice, String groupIcon, String createTime, String creator, int groupType, int subCode, String sortLetters, String urls, long ownerId) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupNotice = groupNotice;
        this.groupIcon = groupIcon;
        this.createTime = createTime;
        this.creator = creator;
        this.groupType = groupType;
        this.subCode = subCode;
        this.sortLetters = sortLetters;
        this.urls = urls;
        this.ownerId = ownerId;
    }

    /**
     * Leaves groupId null, so set it before calling equals or hashCode.
     */
    public GroupBean(){

    }

    /**
     * Android finds this field by name when unparcelling; the helpers do the work behind the
     * interface methods.
     */
    public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel in) {
            return parseGroup(in);
        }

        public GroupBean parseGroup(Parcel in) {
            return new GroupBean(in);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return newGroupArray(size);
        }
        // Returns an array of the given length with every slot null.
        public GroupBean[] newGroupArray(int size){
            return new GroupBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null id, or 1 followed by the id, so the reader knows whether a long
        // follows.
        if (groupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(groupId);
        }
        dest.writeString(groupName);
        dest.writeString(groupNotice);
        dest.writeString(groupIcon);
        dest.writeString(createTime);
        dest.writeString(creator);
        // The two ints sit between the strings here, so the constructor below must read them at
        // the same position.
        dest.writeInt(groupType);
        dest.writeInt(subCode);
        dest.writeString(sortLetters);
        dest.writeString(urls);
        // ownerId is written last. Any new field must be appended to both the write side and the
        // read side in matching order.
        dest.writeLong(ownerId);
    }

    /**
     * Mirrors writeToParcel: each read consumes the value written at the same position.
     */
    protected GroupBean(Parcel in) {
        // Flag 0 restores null. A parcel holding flag 1 and then 900 yields groupId 900.
        if (in.readByte() == 0) {
            groupId = null;
        } else {
            groupId = in.readLong();
        }
        groupName = in.readString();
        groupNotice = in.readString();
        groupIcon = in.readString();
        createTime = in.readString();
        creator = in.readString();
        groupType = in.readInt();
        subCode = in.readInt();
        sortLetters = in.readString();
        urls = in.readString();
        ownerId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false before the id is touched.
        if (!(o instanceof GroupBean)) return false;

        GroupBean groupBean = (GroupBean) o;

        // Compares boxed ids with Long.equals, so two separate Long objects holding 7 still match.
        // This throws NullPointerException when this instance's groupId is null.
        return getGroupId().equals(groupBean.getGroupId());

    }

    @Override
    public int hashCode() {
        // Stays consistent with equals. Long.hashCode folds the 64-bit id to an int, so id 5 gives
        // 5.
        return getGroupId().hashCode();
    }

    @Override
    public String toString() {
        return "GroupBean{" +
                "grouId=" + groupId +
                ", grouName='" + groupName + '\'' +
                ", grouNotice='" + groupNotice + '\'' +
                ", grouIcon='" + groupIcon + '\'' +
                ", createTime='" + createTime + '\'' +
                ", creator='" + creator + '\'' +
                ", groupType=" + groupType +
                ", subCode=" + subCode +
                ", sortLetters='" + sortLetters + '\'' +
                ", urls='" + urls + '\'' +
                ", ownerId=" + ownerId +
                '}';
    }
}
