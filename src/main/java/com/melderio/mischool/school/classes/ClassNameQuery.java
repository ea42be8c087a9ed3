package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

/**
 * This acknowledges ClassNameUpdate. On receipt it is matched against pendingQuitAnswer by
 * sequence.
 */
public class ClassNameQuery extends ResponseMsg {

    public ClassNameQuery() {
        // The no-argument constructor sets the same command, so received instances carry it too.
        setCommand(1025);
    }

    public ClassNameQuery(int sequence, long rid) {
        setExtra(rid);
        setCommand(1025);
    }

    @Override
    public void readFields(ByteStream bs) {
        super.readFields(bs);
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassManager.getInstance().onQuitAnswerRsp(this);
        }
    }

    @Override
    public void writeFields(ByteStream bs) {
    }

}
