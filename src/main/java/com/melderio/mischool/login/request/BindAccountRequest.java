/*
 * Carries a new and an old password in a command-111 message, built and sent by
 * LoginManager.changePassword.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Password change. Both strings arrive already emoji-filtered from LoginManager.
 */
public class BindAccountRequest extends NetMessage {
    private String newPassword;
    private String oldPassword;

    public BindAccountRequest(String newPassword, String oldPassword) {
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        setCommand(111);
    }


    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        // The new password goes first, matching the constructor's argument order; swapping these
        // two writes swaps the fields' byte positions.
        buffer.writeString(newPassword);
        buffer.writeString(oldPassword);
    }
}
