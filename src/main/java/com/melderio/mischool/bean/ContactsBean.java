/*
 * Holds one contact record as mutable fields and flattens it into an Android Parcel. writeToParcel
 * writes the fields in a fixed order, and the protected Parcel constructor reads them back in that
 * same order. CREATOR is the entry point Android calls to rebuild single instances and arrays from
 * a parcel. The public constructors build instances directly, and the getters and setters change
 * the same fields that are parcelled.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactsBean implements Parcelable {

    /**
     * Android looks this static field up by name when unparcelling, so it must stay public,
     * static, final and named CREATOR. Each interface method hands its work to a helper method.
     */
    public static final Creator<ContactsBean> CREATOR = new Creator<ContactsBean>() {
        @Override
        public ContactsBean createFromParcel(Parcel in) {
            return parseContacts(in);
        }

        public ContactsBean parseContacts(Parcel in) {
            // Delegates to the protected constructor, which consumes the parcel from its current
            // read position.
            return new ContactsBean(in);
        }

        @Override
        public ContactsBean[] newArray(int size) {
            return newContactsArray(size);
        }

        public ContactsBean[] newContactsArray(int size){
            // Returns an array of the requested length with every slot null; callers fill the
            // slots afterwards.
            return new ContactsBean[size];
        }
    };

    /**
     * Boxed so it can be null; the parcel code records the null case with a separate flag instead
     * of a value.
     */
    private Long contactsId;
    private int contactsType;
    private String contactsSortKey;
    private String contactsName;
    private String nickName;
    private String contactsPic;
    private String contactsPhone;
    private String contactsAddress;
    private String groupTagId;
    public String createTime;
    private String contactsNote;

    /**
     * Assigns every field exactly as given, with no checks; any of the object arguments may be
     * null.
     */
    public ContactsBean(Long contactsId, int contactsType, String contactsSortKey, String contactsName, String nickName, String contactsPic, String contactsPhone, String contactsAddress, String groupTagId, String createTime, String contactsNote) {
        this.contactsId = contactsId;
        this.contactsType = contactsType;
        this.contactsSortKey = contactsSortKey;
        this.contactsName = contactsName;
        this.nickName = nickName;
        this.contactsPic = contactsPic;
        this.contactsPhone = contactsPhone;
        this.contactsAddress = contactsAddress;
        this.groupTagId = groupTagId;
        this.createTime = createTime;
        this.contactsNote = contactsNote;
    }

    /**
     * Leaves every reference field null and contactsType at 0.
     */
    public ContactsBean(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only shifts every later read onto the wrong value.
     */
    protected ContactsBean(Parcel in) {
        // A flag of 0 means the writer had a null id and no long follows. Any other flag means the
        // next value is the id, so an id of 42 arrives as flag 1 followed by 42.
        if (in.readByte() == 0) {
            contactsId = null;
        } else {
            contactsId = in.readLong();
        }
        contactsType = in.readInt();
        contactsSortKey = in.readString();
        contactsName = in.readString();
        nickName = in.readString();
        contactsPic = in.readString();
        contactsPhone = in.readString();
        contactsAddress = in.readString();
        groupTagId = in.readString();
        createTime = in.readString();
        contactsNote = in.readString();
    }

    public String getContactsSortKey() {
        return contactsSortKey;
    }

    public void setContactsSortKey(String contactsSortKey) {
        this.contactsSortKey = contactsSortKey;
    }

    public int getContactsType() {
        return contactsType;
    }

    public void setContactsType(int contactsType) {
        this.contactsType = contactsType;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContactsPic() {
        return contactsPic;
    }

    public void setContactsPic(String contactsPic) {
        this.contactsPic = contactsPic;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getContactsAddress() {
        return contactsAddress;
    }

    public void setContactsAddress(String contactsAddress) {
        this.contactsAddress = contactsAddress;
    }

    public String getGroupTagId() {
        return groupTagId;
    }

    public void setGroupTagId(String groupTagId) {
        this.groupTagId = groupTagId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContactsNote() {
        return contactsNote;
    }

    public void setContactsNote(String contactsNote) {
        this.contactsNote = contactsNote;
    }

    public Long getContactsId() {
        return contactsId;
    }

    public void setContactsId(Long contactsId) {
        this.contactsId = contactsId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Long cannot go through writeLong, because unboxing it would throw
        // NullPointerException, so a presence flag is written first.
        if (contactsId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(contactsId);
        }
        dest.writeInt(contactsType);
        // writeString also records null, so the string fields need no flag of their own.
        dest.writeString(contactsSortKey);
        dest.writeString(contactsName);
        dest.writeString(nickName);
        dest.writeString(contactsPic);
        dest.writeString(contactsPhone);
        dest.writeString(contactsAddress);
        dest.writeString(groupTagId);
        dest.writeString(createTime);
        dest.writeString(contactsNote);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Builds debug text from the listed fields; contactsSortKey and contactsNote are not
        // included.
        return "ContactsEntity{" +
                "contactsId=" + contactsId +
                ", contactsType=" + contactsType +
                ", contactsName='" + contactsName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", contactsPic='" + contactsPic + '\'' +
                ", contactsPhone='" + contactsPhone + '\'' +
                ", contactsAdress='" + contactsAddress + '\'' +
                ", groudTagId='" + groupTagId + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
