package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * Asks for one class's curriculum: the base fields, then the class id as a long.
 */
public class CurriculumRequest extends NetMessage {
    private long classId;

    public CurriculumRequest() {

    }

    public CurriculumRequest(long classId) {
        this.classId = classId;
        this.setCommand(1052);
    }

    @Override
    public void writeFields(ByteStream os) {
        super.writeFields(os);

        os.writeLong(classId);
    }

}
