/*
 * Logout reply that reads no bytes at all, not even the base fields, and from onStart clears the
 * login state through LoginManager.onLogoutResponse.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class LogoutResponse extends ResponseMsg {
    @Override
    public void onStart() {
        LoginManager.getInstance().onLogoutResponse(this);
    }

    @Override
    public void readFields(ByteStream buffer) {

    }
}
