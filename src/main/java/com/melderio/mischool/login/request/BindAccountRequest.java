package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Account binding. Both strings arrive already emoji-filtered from LoginManager.
 */
public class BindAccountRequest extends NetMessage {
    private String account;
    private String password;

    public BindAccountRequest(String account, String password) {
        this.account = account;
        this.password = password;
        setCommand(111);
    }


    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeString(account);
        buffer.writeString(password);
    }
}
