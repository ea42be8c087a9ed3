/*
 * Builds the account-check message that LoginManager.verifyAccount sends: a token and a client
 * version in a command-105 message, written after the base fields.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * verifyCode is always empty and profileType always 5, written before clientVersion.
 */
public class AccountCheckRequest extends NetMessage {
    private String clientVersion;
    private String token;
    private String verifyCode;
    private int profileType = 5;

    public AccountCheckRequest(String clientVersion, String token) {
        this.clientVersion = clientVersion;
        this.token = token;
        this.verifyCode = "";
        setCommand(105);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        // ByteStream writes in call order, so the base fields come first and reordering the four
        // writes below changes the byte layout.
        super.writeFields(buffer);
        buffer.writeInt(profileType);
        buffer.writeString(clientVersion);
        buffer.writeString(token);
        buffer.writeString(verifyCode);
    }
}
