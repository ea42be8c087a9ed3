/*
 * Command-103 message that LoginManager.register fills with a phone, device data, a password and a
 * school code, then encodes.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class UserInfoRequest extends NetMessage {

    /**
     * Fixed at 5 and written first, ahead of every string field.
     */
    private int profileType = 5;
    private String phone;
    private String deviceId;
    private String deviceModel;
    private String birthday;
    private String password;
    private String schoolCode;

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public UserInfoRequest() {
        setCommand(103);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        // After the base fields come profileType, then phone, deviceId, deviceModel, birthday,
        // password and schoolCode as strings; the field declarations above do not set the wire
        // order, only these calls do.
        super.writeFields(buffer);
        buffer.writeInt(profileType);
        buffer.writeString(phone);
        buffer.writeString(deviceId);
        buffer.writeString(deviceModel);
        buffer.writeString(birthday);
        buffer.writeString(password);
        buffer.writeString(schoolCode);
    }
}
