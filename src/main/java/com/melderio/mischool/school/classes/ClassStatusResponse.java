/*
 * Response for command 1019 that reads an int status after the base fields; onStart passes a
 * code-0 reply to ClassManager.onRemoveMemberRsp.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassStatusResponse extends ResponseMsg {
    private int status;

    public ClassStatusResponse() {

    }

    public ClassStatusResponse(int sequence, long extra) {
        this.setExtra(extra);
        this.setCommand(1019);
    }

    @Override
    public void writeFields(ByteStream os) {
    }

    @Override
    public void readFields(ByteStream is) {
        super.readFields(is);
        // Read after super.readFields, so status must follow the base fields on the wire;
        // getStatus returns 0 until decoded.
        status = is.readInt();
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassManager.getInstance().onRemoveMemberRsp(this);
        }
    }

    public int getStatus() {
        return status;
    }
}
