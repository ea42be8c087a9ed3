/*
 * Carries a list of stored group messages from the sync code to its listeners; the list is kept
 * exactly as given.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.bean.MessageBean;

import java.util.List;

/**
 * Group messages pushed by the server (830), once stored.
 */
public class GroupMessageReceivedEvent {
    private final List<MessageBean> messages;

    public GroupMessageReceivedEvent(List<MessageBean> messages) {
        this.messages = messages;
    }

    public List<MessageBean> getMessages() {
        return messages;
    }
}
