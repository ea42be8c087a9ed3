package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassNoticeBean;

/**
 * Sends notice replies and notice saves. ClassNoticeManager returns the connection's send result
 * from both.
 */
public interface ClassNoticeSender {
    boolean sendReply(long classId, long noticeId, String comment);
    boolean sendNotice(int operation, ClassNoticeBean bean);
}
