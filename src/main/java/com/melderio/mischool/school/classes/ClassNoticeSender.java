package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassNoticeBean;

/**
 * Sends notice list requests and notice saves. ClassNoticeManager returns the connection's send
 * result from both.
 */
public interface ClassNoticeSender {
    boolean requestNoticeList(long classId, long rid, String date);
    boolean sendNotice(int operation, ClassNoticeBean bean);
}
