/*
 * Reply that reads only the base ResponseMsg fields; its override adds nothing to the inherited
 * parsing.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class SyncResponse extends ResponseMsg {
    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);
    }
}
