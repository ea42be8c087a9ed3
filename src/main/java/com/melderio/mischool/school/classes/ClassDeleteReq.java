/*
 * Acknowledges a ClassCreateReq push. ClassManager.ackClassModified builds it with command 1011
 * and the class id as extra, and a received instance with code 0 goes to onClassModifyRsp.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassDeleteReq extends ResponseMsg {
    public ClassDeleteReq() {
    }

    public ClassDeleteReq(int sequence, long uid) {
        setExtra(uid);
        setCommand(1011);
    }

    @Override
    public void readFields(ByteStream bs) {
        super.readFields(bs);
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassManager.getInstance().onClassModifyRsp(this);
        }
    }

    @Override
    public void writeFields(ByteStream bs) {
    }
}
