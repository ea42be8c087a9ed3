package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * verifyCode is always empty and profileType always 5, written before account.
 */
public class AccountCheckRequest extends NetMessage {
    private String account;
    private String password;
    private String verifyCode;
    private int profileType = 5;

    public AccountCheckRequest(String account, String password) {
        this.account = account;
        this.password = password;
        this.verifyCode = "";
        setCommand(105);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeInt(profileType);
        buffer.writeString(account);
        buffer.writeString(password);
        buffer.writeString(verifyCode);
    }
}
