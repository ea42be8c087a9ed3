package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

/**
 * Reads the verify code whatever the result code is.
 */
public class SessionResponse extends ResponseMsg {
    private String verifyCode;

    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);
        verifyCode = buffer.readString();
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
