/*
 * Command-107 message that LoginManager.login fills through setters with an account, a filtered
 * password and a device id.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * registerType is always 2 and goes between password and deviceId.
 */
public class RegisterRequest extends NetMessage {
    private String account;
    private String password;
    private int registerType = 2;
    private String deviceId;

    public RegisterRequest() {
        setCommand(107);
    }

    public void setDeviceId(String deviceId){
        this.deviceId = deviceId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void writeFields(ByteStream buffer) {
        // After the base fields come the account and password strings, the int registerType, then
        // deviceId; the order of the setter calls does not affect this layout.
        super.writeFields(buffer);
        buffer.writeString(account);
        buffer.writeString(password);
        buffer.writeInt(registerType);
        buffer.writeString(deviceId);
    }
}
