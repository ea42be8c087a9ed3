/*
 * Holds an account and a new password, set through setters after construction, for the command-113
 * message that LoginManager.resetPassword sends.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ChangePasswordRequest extends NetMessage {
    private String newPassword;
    private String account;

    public ChangePasswordRequest() {
        setCommand(113);
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        // The account is written before the new password, the opposite of the field declaration
        // order; only the write order shapes the bytes.
        buffer.writeString(account);
        buffer.writeString(newPassword);
    }
}
