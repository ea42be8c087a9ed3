package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * registerType is always 2 and goes between password and verifyCode.
 */
public class RegisterRequest extends NetMessage {
    private String account;
    private String password;
    private int registerType = 2;
    private String verifyCode;

    public RegisterRequest() {
        setCommand(107);
    }

    public void setVerifyCode(String verifyCode){
        this.verifyCode = verifyCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeString(account);
        buffer.writeString(password);
        buffer.writeInt(registerType);
        buffer.writeString(verifyCode);
    }
}
