/*
 * Message with a long id and a string value, written and read in that order after the base fields.
 * SyncManager.sendKeyRequest builds it from a group id and a card name through the two-argument
 * constructor, which sets command 842.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class KeyRequest extends NetMessage {

    private long id;
    private String value;


    /**
     * Leaves the command unset, for instances that are filled by readFields.
     */
    public KeyRequest() {

    }

    public KeyRequest(long id, String value) {
        this.id = id;
        this.value = value;
        this.setCommand(842);
    }

    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        stream.writeLong(id);
        stream.writeString(value);
    }

    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        id = stream.readLong();
        value = stream.readString();
    }
}
