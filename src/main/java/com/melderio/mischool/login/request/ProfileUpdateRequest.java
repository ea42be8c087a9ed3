/*
 * Carries one profile change, an update type and its string value, in a command-115 message;
 * LoginManager keeps the latest one to match against the reply.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.mine.MineCache;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ProfileUpdateRequest extends NetMessage {

    private int type;
    private String value;

    public ProfileUpdateRequest(int type, String value) {
        this.type = type;
        this.value = value;
        setCommand(115);
        // AppChangeInfoActivity finds the type of the reply's sequence here
        MineCache.getInstance().getUpdateTypes().put(getSequence(), type);
    }

    @Override
    public void writeFields(ByteStream buffer) {
        super.writeFields(buffer);
        buffer.writeInt(type);
        buffer.writeString(value);
    }

    /**
     * Used as the switch key in LoginManager.onProfileUpdateResponse: 1 name, 2 picture, 3 phone.
     */
    public int getUpdateType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
