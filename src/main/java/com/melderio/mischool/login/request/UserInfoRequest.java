package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * profileType is always 5 and is written first. birthday has no setter and stays null.
 */
public class UserInfoRequest extends NetMessage {

    private int profileType = 5;
    private String nickname;
    private String avatar;
    private String address;
    private String birthday;
    private String phone;
    private String email;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public UserInfoRequest() {
        setCommand(103);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeInt(profileType);
        buffer.writeString(nickname);
        buffer.writeString(avatar);
        buffer.writeString(address);
        buffer.writeString(birthday);
        buffer.writeString(phone);
        buffer.writeString(email);
    }
}
