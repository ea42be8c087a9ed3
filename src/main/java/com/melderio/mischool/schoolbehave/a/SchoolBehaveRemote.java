/*
 * Lists the manager's outgoing behave requests, each returning the send result, and onBehaveList,
 * through which BehaveListResponse hands over the records it received.
 */
package com.melderio.mischool.schoolbehave.a;

import com.melderio.mischool.bean.SchoolBehaveBean;
import com.melderio.mischool.schoolbehave.b.BehaveListResponse;

import java.util.List;

public interface SchoolBehaveRemote {

    boolean sendBehaveBatch(long classId, String subject, String date, List<SchoolBehaveBean> behaveBeen);

    boolean queryBehaveDetails(long classId, SchoolBehaveBean behaveBean);

    boolean queryBehaveSummary(long classId, String category, String subject, long recordId);

    void onBehaveList(BehaveListResponse response);

    boolean sendBehaveBatchByType(long classId, String subject, int action, List<SchoolBehaveBean> behaveBeen);
}
