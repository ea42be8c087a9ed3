/*
 * Holds the logged-in account as plain fields and moves it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same seven fields in the same
 * order, and CREATOR rebuilds an instance from that stream. There is no equals override, so two
 * instances compare by reference.
 */
package com.melderio.mischool.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Logged-in account, stored in USER_BEAN and passed to the gesture screens as an Intent extra.
 */
public class UserBean implements Parcelable {

    private Long userId;
    private String userName;
    private String token;
    private String imgUrl;
    private String phoneNum;
    /**
     * No boolean write is used for this field, so it travels through the Parcel as one byte: 1 for
     * true, 0 for false.
     */
    private boolean isOpenGesture;
    private String gesturePassword;

    public UserBean(Long userId, String userName, String token, String imgUrl, String phoneNum, boolean isOpenGesture, String gesturePassword) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
        this.imgUrl = imgUrl;
        this.phoneNum = phoneNum;
        this.isOpenGesture = isOpenGesture;
        this.gesturePassword = gesturePassword;
    }

    public UserBean() {
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public boolean getIsOpenGesture() {
        return isOpenGesture;
    }

    public void setIsOpenGesture(boolean isOpenGesture) {
        this.isOpenGesture = isOpenGesture;
    }

    public String getGesturePassword() {
        return gesturePassword;
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
    }

    /**
     * Reads in write order: the presence byte and userId, four strings, the gesture flag byte,
     * then gesturePassword.
     */
    protected UserBean(Parcel in) {
        userId = in.readByte() == 0 ? null : in.readLong();
        userName = in.readString();
        token = in.readString();
        imgUrl = in.readString();
        phoneNum = in.readString();
        // Any nonzero byte reads as true, although writeToParcel only ever writes 1 or 0.
        isOpenGesture = in.readByte() != 0;
        gesturePassword = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null userId writes a single 0 byte and no long; otherwise byte 1 is written followed
        // by the id.
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(userId);
        }
        dest.writeString(userName);
        dest.writeString(token);
        dest.writeString(imgUrl);
        dest.writeString(phoneNum);
        dest.writeByte((byte) (isOpenGesture ? 1 : 0));
        // Written last, so the Parcel constructor must also read it last, after the flag byte.
        dest.writeString(gesturePassword);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
