package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Comment on one notice of a class.
 */
public class ClassNoticeCommentRequest extends NetMessage {

    private long classId;
    private long noticeId;
    private String content;

    public ClassNoticeCommentRequest(long classId, long noticeId, String content) {
        this.classId = classId;
        this.noticeId = noticeId;
        this.content = content;
        setCommand(1132);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        // The wire order is classId, content, noticeId, so content comes before the notice id,
        // unlike the constructor.
        writer.writeLong(classId);
        writer.writeString(content);
        writer.writeLong(noticeId);
    }
}
