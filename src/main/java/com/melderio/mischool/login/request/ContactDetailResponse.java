package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

/**
 * Profile data for one contact. On a non-zero code only the base fields are read and every getter
 * returns null.
 */
public class ContactDetailResponse extends ResponseMsg {
    private String account;
    private String nickname;
    private String signature;
    private String remark;

    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);

        // The body is present only on success, so nothing more is read otherwise.
        if (getCode() != 0) return;

        // 账号
        account = buffer.readString();
        // 昵称
        nickname = buffer.readString();
        signature = buffer.readString();
        remark = buffer.readString();
    }

    @Override
    public void onStart() {
        LoginManager.getInstance().onContactDetailResponse(this);
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public String getRemark() {
        return remark;
    }
}
