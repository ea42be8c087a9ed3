/*
 * Wraps the server's reply to a sent group message. Each getter reads straight from the
 * MessageAckResponse, so listeners get the sequence, code, message id, time text and info without
 * holding the response.
 */
package com.melderio.mischool.sync;

/**
 * Reply 831 to a group message this user sent.
 */
public class GroupMessageSentEvent {
    private final MessageAckResponse response;

    public GroupMessageSentEvent(MessageAckResponse response) {
        this.response = response;
    }

    public int getSequence() {
        return response.getSequence();
    }

    public int getCode() {
        return response.getCode();
    }

    public long getMessageId() {
        return response.getMessageId();
    }

    public String getTimeText() {
        return response.getTimeText();
    }

    public String getInfo() {
        return response.getInfo();
    }
}
