/*
 * Acknowledges a pushed homework update, and when parsed as a response it carries the id of a
 * deleted homework. The two-argument constructor puts the given rid in extra and tags the message
 * with command 1111. onStart passes a response with a zero code to
 * ClassHomeworkSync.onDeleteHomeworkRsp.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassHomeworkDeleteReq extends ResponseMsg {

    private long homeworkId;

    public ClassHomeworkDeleteReq() {
    }

    public ClassHomeworkDeleteReq(int sequence, long rid) {
        setExtra(rid);
        setCommand(1111);
    }

    @Override
    public void readFields(ByteStream bs) {
        super.readFields(bs);
        // This value is read after the base fields, and onDeleteHomeworkRsp uses it as the Rid of
        // the stored row to delete.
        homeworkId = bs.readLong();
    }

    @Override
    public void writeFields(ByteStream bs) {
    }

    @Override
    public void onStart() {
        if (getCode() == 0)
            ClassHomeworkSync.getInstance().onDeleteHomeworkRsp(this);
    }

    public long getHomeworkId() {
        return homeworkId;
    }
}
