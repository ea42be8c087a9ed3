/*
 * Generic reply that reads only the base result code and info and logs them; its onStart is empty,
 * so it triggers no further handling.
 */
package com.melderio.mischool.login.request;

import com.orhanobut.logger.Logger;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class CommonResponse extends ResponseMsg {
    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);
        Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo());
    }

    @Override
    public void onStart() {
    }
}
