/*
 * Singleton that sends curriculum upload and query messages and writes decoded curricula into
 * three greenDAO tables keyed by class id. handleCurriculumDetail replaces a class's time rows,
 * course rows and curriculum row with what the reply carried. handleCurriculumDeleteResponse
 * deletes a curriculum row once the reply to a remembered delete request arrives.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassCurriculumBean;
import com.melderio.mischool.bean.ClassCurriculumBean2;
import com.melderio.mischool.bean.ClassTimeBean;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.greendao.gen.ClassCurriculumBeanDao;
import com.melderio.mischool.greendao.gen.CourseEntityBeanDao;
import com.melderio.mischool.greendao.gen.CourseTimeBeanDao;
import com.melderio.mischool.nio.NetworkClient;

import java.util.ArrayList;
import java.util.List;

public class CurriculumManager implements CurriculumService {
    private static CurriculumManager instance;

    /**
     * Set from every detail reply, including a null curriculum when the reply had no time slots.
     */
    private ClassCurriculumBean currentCurriculum;
    private List<ClassTimeBean> timeSlots;
    private List<ClassCurriculumBean2> courseEntities;
    /**
     * Its sequence identifies which ClassLeaveResponse belongs to it and its classId picks the row
     * to delete; while it is null, delete replies do nothing.
     */
    private ClassIdRequest pendingDeleteRequest;
    private NetworkClient connection;

    public CurriculumManager() {
        timeSlots = new ArrayList<ClassTimeBean>();
        courseEntities = new ArrayList<ClassCurriculumBean2>();
        connection = NetworkClient.getInstance();
    }

    public static CurriculumManager getInstance() {
        if (instance == null) {
            instance = new CurriculumManager();
        }
        return instance;
    }

    @Override
    public boolean uploadCurriculum(ClassCurriculumBean curriculum) {
        CurriculumUploadRequest request = new CurriculumUploadRequest(curriculum);
        byte data[] = request.encode();
        return connection.send(data);
    }

    @Override
    public boolean requestCurriculum(long cid) {
        CurriculumRequest request = new CurriculumRequest(cid);
        byte data[] = request.encode();
        return connection.send(data);
    }


    public void handleCurriculumDetail(CurriculumDetailResponse resp) {
        currentCurriculum = resp.getCurriculum();
        // Nothing is written unless both lists are non-empty, so a reply without times or courses
        // leaves the stored curriculum as it was.
        if (currentCurriculum != null && currentCurriculum.getCourseList().size() != 0 && currentCurriculum.getTimeList().size() != 0) {
            ClassCurriculumBeanDao curriculumDao = DatabaseManager.getInstance().getDaoSession().getClassCurriculumBeanDao();
            CourseTimeBeanDao timeDao = DatabaseManager.getInstance().getDaoSession().getCourseTimeBeanDao();
            CourseEntityBeanDao courseDao = DatabaseManager.getInstance().getDaoSession().getCourseEntityBeanDao();

            List<ClassTimeBean> timeList = currentCurriculum.getTimeList();
            // Each table is cleared for this cid before insertInTx, so the new rows replace the
            // old ones rather than join them; a reply with fewer slots leaves no stale slots
            // behind.
            timeDao.queryBuilder().where(CourseTimeBeanDao.Properties.Cid.eq(currentCurriculum.getCid()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            timeDao.insertInTx(timeList);

            List<ClassCurriculumBean2> courseList = currentCurriculum.getCourseList();
            courseDao.queryBuilder().where(CourseEntityBeanDao.Properties.Cid.eq(currentCurriculum.getCid()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            courseDao.insertInTx(courseList);

            // deleteByKey with the cid shows the curriculum table is keyed by class id, so
            // removing the row first lets insert succeed for a class already stored.
            curriculumDao.deleteByKey(currentCurriculum.getCid());
            curriculumDao.insert(currentCurriculum);
            currentCurriculum.resetTimeList();
            currentCurriculum.resetCourseList();
        }

    }

    public void handleCurriculumDeleteResponse(ClassLeaveResponse resp) {
        ClassCurriculumBeanDao curriculumDao = DatabaseManager.getInstance().getDaoSession().getClassCurriculumBeanDao();

        // Acts only on the response whose sequence equals the remembered delete request's sequence.
        if (pendingDeleteRequest != null && pendingDeleteRequest.getSequence() == resp.getSequence()) {
            curriculumDao.queryBuilder().where(ClassCurriculumBeanDao.Properties.Cid.eq(pendingDeleteRequest.getClassId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();

        }
    }

    public void handleCurriculumAction(CurriculumActionResponse resp) {
    }
}
