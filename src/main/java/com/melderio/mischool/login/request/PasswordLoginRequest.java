/*
 * Command-101 message that LoginManager.requestVerifyCode fills with a phone, a device id and a
 * code type before encoding.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Order on the wire: phone, deviceId, codeType.
 */
public class PasswordLoginRequest extends NetMessage {
    private String phone;
    private String deviceId;
    private int codeType;

    /**
     * Fields are set through setters after construction; a setter that is not called leaves its
     * string null or codeType at 0.
     */
    public PasswordLoginRequest() {
        setCommand(101);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeString(phone);
        buffer.writeString(deviceId);
        buffer.writeInt(codeType);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
}
