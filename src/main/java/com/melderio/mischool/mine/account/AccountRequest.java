package com.melderio.mischool.mine.account;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class AccountRequest extends NetMessage {

    private String contact;
    private String content;

    public AccountRequest(String contact, String content) {
        this.contact = contact;
        this.content = content;
        setCommand(550);
    }

    @Override
    public void writeFields(ByteStream buf) {
        super.writeFields(buf);
        // A null contact or content is written as length 0 and reads back as an empty string.
        buf.writeString(contact);
        buf.writeString(content);
    }
}
