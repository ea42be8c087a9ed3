/*
 * Profile update reply that reads only the base fields and, from onStart, lets LoginManager apply
 * the pending change when the sequences match.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ProfileUpdateResponse extends ResponseMsg {
    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);
    }

    @Override
    public void onStart() {
        LoginManager.getInstance().onProfileUpdateResponse(this);
    }
}
