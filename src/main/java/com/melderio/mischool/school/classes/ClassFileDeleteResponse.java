/*
 * Reply for command 1141 that adds a file id after the base response fields; a code-0 reply goes
 * to ClassFileManager.handleClassFileDelete, which removes the local row whose rid equals that id.
 * ClassFileManager.ackFilePush also builds one to answer a pushed file update, carrying the push's
 * extra value.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassFileDeleteResponse extends ResponseMsg {
    private long fileId;

    public ClassFileDeleteResponse() {

    }

    public ClassFileDeleteResponse(int sequence, long fileId) {
        this.setExtra(fileId);
        this.setCommand(1141);
    }

    @Override
    public void writeFields(ByteStream os) {
    }

    @Override
    public void readFields(ByteStream is) {
        super.readFields(is);

        fileId = is.readLong();
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassFileManager.getInstance().handleClassFileDelete(this);
        }
    }

    public long getFileId() {
        return fileId;
    }
}
