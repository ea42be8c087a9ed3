package com.melderio.mischool.sync;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Body is type int, id long, text string, in the same order for reading and writing.
 */
public class TypedRequest extends NetMessage {


    private int type;
    private long id;
    private String text;

    /**
     * SyncManager passes the group id as id.
     */
    public TypedRequest(int type, long id, String text) {
        this.type = type;
        this.id = id;
        this.text = text;
        this.setCommand(836);
    }



    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        type = stream.readInt();
        id = stream.readLong();
        text = stream.readString();
    }

    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        stream.writeInt(type);
        stream.writeLong(id);
        stream.writeString(text);
    }

    @Override
    public void onStart() {
        SyncManager.getInstance().handleTypedRequest(this);
    }

}
