/*
 * Response whose body after the base fields is one long id. onStart takes no action.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ReadAckResponse extends ResponseMsg {

    private long id;

    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        this.id = stream.readLong();
    }

    @Override
    public void onStart() {
    }
}
