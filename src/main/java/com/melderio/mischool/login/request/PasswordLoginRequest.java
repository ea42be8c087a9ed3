package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Order on the wire: account, password, loginType.
 */
public class PasswordLoginRequest extends NetMessage {
    private String account;
    private String password;
    private int loginType;

    public PasswordLoginRequest() {
        setCommand(101);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeString(account);
        buffer.writeString(password);
        buffer.writeInt(loginType);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
