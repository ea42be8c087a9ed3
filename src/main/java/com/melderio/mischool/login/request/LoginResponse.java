/*
 * Reads the login reply and from onStart passes itself to LoginManager.onLoginResponse, which
 * stores user id and token when the code is 0.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

/**
 * userId and token stay 0 and null unless the code is 0.
 */
public class LoginResponse extends ResponseMsg {
    private long userId;
    private String token;

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void onStart() {
        LoginManager.getInstance().onLoginResponse(this);
    }

    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);
        if (getCode() != 0) return;
        // The long user id follows the base fields directly, then the token string.
        userId = buffer.readLong();
        token = buffer.readString();
    }
}
