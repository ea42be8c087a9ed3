/*
 * Parses an answer that holds only the base fields and logs its code and info. An answer with a
 * zero code goes to ClassLeaveSync.onLeaveAckRsp.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassLeaveAckRsp extends ResponseMsg {

    @Override
    public void readFields(ByteStream bs) {
        super.readFields(bs);
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo());
    }

    @Override
    public void onStart() {
        if (getCode() == 0)
            ClassLeaveSync.getInstance().onLeaveAckRsp(this);
    }
}
