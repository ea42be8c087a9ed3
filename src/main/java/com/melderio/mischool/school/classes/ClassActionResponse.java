/*
 * Response for command 1021 carrying only the base response fields; onStart passes a code-0 reply
 * to ClassManager.onHeadTransferRsp and ignores any other code, and the two-argument constructor
 * prepares one for sending with an extra value.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassActionResponse extends ResponseMsg {

    public ClassActionResponse() {

    }

    public ClassActionResponse(int sequence, long extra) {
        this.setExtra(extra);
        this.setCommand(1021);
    }

    @Override
    public void writeFields(ByteStream os) {
    }

    @Override
    public void readFields(ByteStream is) {
        super.readFields(is);
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassManager.getInstance().onHeadTransferRsp(this);
        }
    }
}
