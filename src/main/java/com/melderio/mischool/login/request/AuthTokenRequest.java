/*
 * Wraps one token string in a command-128 message, which LoginManager.sendAuthToken encodes and
 * sends over the shared connection.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class AuthTokenRequest extends NetMessage {
    private String token;

    public AuthTokenRequest(String token) {
        this.token = token;
        setCommand(128);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeString(token);
    }
}
