/*
 * Message that writes the base fields followed by one class id as a long; CurriculumManager
 * compares its sequence and classId against a delete response.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ClassIdRequest extends NetMessage {
    private long classId;

    public ClassIdRequest() {

    }

    @Override
    public void writeFields(ByteStream os) {
        super.writeFields(os);

        os.writeLong(classId);
    }


    public long getClassId() {
        return classId;
    }
}
