/*
 * Message storage and sending operations, implemented by SyncManager. There are two paged queries
 * over stored messages and four send methods. Each send method returns the result of the
 * connection's send.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.bean.MessageBean;

import java.util.List;

public interface MessageStore {
    List<MessageBean> loadMessages(long userId, long reuserId, int page, int pageSize);
    List<MessageBean> loadMessagesByType(long userId, long groupId, int subGroup, int page, int pageSize);
    boolean sendTypedRequest(int type, long groupId, String text);
    boolean sendKeyRequest(long groupId, String cardName);
    boolean sendGroupMessage(MessageBean message);
    boolean sendPrivateMessage(MessageBean message);
}
