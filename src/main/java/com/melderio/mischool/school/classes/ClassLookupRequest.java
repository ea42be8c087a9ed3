/*
 * Sends command 1000 whose body is a single string, the name given to the constructor.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ClassLookupRequest extends NetMessage {
    private String name;

    public ClassLookupRequest(String name) {
        this.name = name;
        setCommand(1000);
    }

    @Override
    public void writeFields(ByteStream writer) {
        super.writeFields(writer);
        writer.writeString(name);
    }
}
