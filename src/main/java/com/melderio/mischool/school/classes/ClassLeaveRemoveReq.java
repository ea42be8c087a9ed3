/*
 * Acknowledges a pushed leave. The two-argument constructor puts the leave's rid in extra and tags
 * the message with command 1071. writeFields adds nothing, so only the base header is sent. When
 * parsed as a response, it only logs.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassLeaveRemoveReq extends ResponseMsg {

    public ClassLeaveRemoveReq() {

    }

    public ClassLeaveRemoveReq(int sequence, long rid) {
        setExtra(rid);
        setCommand(1071);
    }

    @Override
    public void readFields(ByteStream bs) {
        super.readFields(bs);
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo());
    }

    @Override
    public void writeFields(ByteStream bs) {

    }

    @Override
    public void onStart() {
    }
}
