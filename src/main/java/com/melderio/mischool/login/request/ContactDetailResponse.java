/*
 * Parses a contact's phone, nickname, picture and remark, and from onStart hands itself to
 * LoginManager.onContactDetailResponse, which saves them as a contact and, when send and receive
 * ids are equal, as the user.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ContactDetailResponse extends ResponseMsg {
    private String phone;
    private String nickname;
    private String headImage;
    private String remark;

    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);

        // On a non-zero code the body is not read, so all four strings stay null; the handler also
        // returns early on such codes.
        if (getCode() != 0) return;

        // 手机号
        phone = buffer.readString();
        // 昵称
        nickname = buffer.readString();
        headImage = buffer.readString();
        remark = buffer.readString();
    }

    @Override
    public void onStart() {
        LoginManager.getInstance().onContactDetailResponse(this);
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getRemark() {
        return remark;
    }
}
