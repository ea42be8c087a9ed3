package com.melderio.mischool.score.packet;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

/**
 * Holds one long, the id of the created exam. onStart adds nothing to the base class.
 */
public class LastSyncResponse extends ResponseMsg {
    private long examId;

    public long getExamId() {
        return examId;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);
        examId = buffer.readLong();
    }
}
