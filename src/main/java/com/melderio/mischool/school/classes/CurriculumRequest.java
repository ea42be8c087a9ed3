package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Asks for one curriculum: the base fields, then the curriculum id as a long.
 */
public class CurriculumRequest extends NetMessage {
    private long curriculumId;

    public CurriculumRequest() {

    }

    public CurriculumRequest(long curriculumId) {
        this.curriculumId = curriculumId;
        this.setCommand(1052);
    }

    @Override
    public void writeFields(ByteStream os) {
        super.writeFields(os);

        os.writeLong(curriculumId);
    }

}
