/*
 * Command 1142 request sent by ClassFileManager.requestFileList, which first records classId so
 * that an empty final reply clears that class's stored files.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class CreateClassFileRequest extends NetMessage {
    private long classId;
    private long folderId;
    private String fileName;

    public CreateClassFileRequest(long classId, long folderId, String fileName) {
        this.classId = classId;
        this.folderId = folderId;
        this.fileName = fileName;
        this.setCommand(1142);
    }

    @Override
    public void writeFields(ByteStream os) {
        super.writeFields(os);

        os.writeLong(classId);
        // Wire order is classId, fileName, folderId, not the constructor's argument order.
        os.writeString(fileName);
        os.writeLong(folderId);
    }
}
