package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

/**
 * Exit reply with no body. Both constructors set command 1017; the two-argument one also
 * stores the extra.
 */
public class ClassExitResponse extends ResponseMsg {

    public ClassExitResponse() {
        setCommand(1017);
    }

    public ClassExitResponse(int sequence, long extra) {
        setExtra(extra);
        setCommand(1017);
    }

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);
    }

    @Override
    public void writeFields(ByteStream writer) {

    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            // Only code 0 is forwarded to ClassManager.onJoinAnswerRsp.
            ClassManager.getInstance().onJoinAnswerRsp(this);
        }
    }
}
