package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

/**
 * Reads the token whatever the code is.
 */
public class SessionResponse extends ResponseMsg {
    private String sessionToken;

    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);
        sessionToken = buffer.readString();
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
