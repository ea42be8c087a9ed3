/*
 * Wraps the server's reply to a sent private message. Each getter delegates to the
 * TimeSyncResponse and exposes its sequence, code, id, time string and info.
 */
package com.melderio.mischool.sync;

/**
 * Reply 851 to a private message this user sent.
 */
public class PrivateMessageSentEvent {
    private final TimeSyncResponse response;

    public PrivateMessageSentEvent(TimeSyncResponse response) {
        this.response = response;
    }

    public int getSequence() {
        return response.getSequence();
    }

    public int getCode() {
        return response.getCode();
    }

    public long getId() {
        return response.getId();
    }

    public String getTimeString() {
        return response.getTimeString();
    }

    public String getInfo() {
        return response.getInfo();
    }
}
