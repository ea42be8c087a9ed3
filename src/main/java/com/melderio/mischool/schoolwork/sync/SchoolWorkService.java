/*
 * Interface that the activity and the list response use to send schoolwork requests and to hand in
 * list responses; SchoolWorkManager is the implementation shown.
 */
package com.melderio.mischool.schoolwork.sync;

import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.schoolwork.protocol.SchoolWorkListResponse;

import java.util.List;

public interface SchoolWorkService {

    boolean publishWorks(long classId, String subject, String date, List<SchoolWorkBean> works);

    boolean queryWorkDetails(SchoolWorkBean work);

    /**
     * Called with each decoded list page.
     */
    void handleListResponse(SchoolWorkListResponse response);

    boolean queryWorkSummary(long classId, String teacherName, String subject, long id);

    boolean uploadWorkList(long classId, String subject, int action, List<SchoolWorkBean> list);
}
