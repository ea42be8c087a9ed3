package com.melderio.mischool.sync;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Body is type3 int, id long, text string, in the same order for reading and writing.
 */
public class TypedRequest extends NetMessage {


    private int type3;
    private long id;
    private String text;

    /**
     * SyncManager passes its type and groupId arguments as type3 and id.
     */
    public TypedRequest(int type3, long id, String text) {
        this.type3 = type3;
        this.id = id;
        this.text = text;
        this.setCommand(836);
    }



    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        type3 = stream.readInt();
        id = stream.readLong();
        text = stream.readString();
    }

    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        stream.writeInt(type3);
        stream.writeLong(id);
        stream.writeString(text);
    }

    @Override
    public void onStart() {
        SyncManager.getInstance().handleTypedRequest(this);
    }

}
