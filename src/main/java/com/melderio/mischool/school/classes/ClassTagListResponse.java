/*
 * Decodes a list of tag strings; the class has no onStart of its own, so it adds no dispatch.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;
import java.util.List;

public class ClassTagListResponse extends ResponseMsg {
    private List<String> tags = new ArrayList<>();

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);
        // The body is read only when the code is 0, so any other code leaves tags empty. One
        // leading int is read and discarded before the count.
        if (getCode() == 0) {
            reader.readInt();
            int size = reader.readInt();
            for (int i = 0; i < size; ++i) {
                int dataSize = reader.readInt();
                int pos = reader.getPosition();
                String tag = reader.readString();
                reader.setPosition(pos + dataSize);
                tags.add(tag);
            }
        }
    }

    public List<String> getTags() {
        return tags;
    }
}
