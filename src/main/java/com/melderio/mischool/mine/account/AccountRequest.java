package com.melderio.mischool.mine.account;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class AccountRequest extends NetMessage {

    private String title;
    private String body;

    public AccountRequest(String title, String body) {
        this.title = title;
        this.body = body;
        setCommand(550);
    }

    @Override
    public void writeFields(ByteStream buf) {
        super.writeFields(buf);
        // A null title or body is written as length 0 and reads back as an empty string.
        buf.writeString(title);
        buf.writeString(body);
    }
}
