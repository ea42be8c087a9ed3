package com.melderio.mischool.sync;

import com.melderio.mischool.bean.MessageBean;

/**
 * A private message pushed by the server (850), once stored.
 */
public class PrivateMessageReceivedEvent {
    private final MessageBean message;

    public PrivateMessageReceivedEvent(MessageBean message) {
        this.message = message;
    }

    public MessageBean getMessage() {
        return message;
    }
}
