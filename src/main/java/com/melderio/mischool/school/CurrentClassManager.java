/*
 * Keeps the selected class as a cached ClassBean and mirrors its classId into DaemonApplication,
 * where 0 means no class. getCurrentClass restores the bean from the database by the stored id on
 * first use. setCurrentClass replaces the bean and the stored id together, so the two stay in
 * step.
 */
package com.melderio.mischool.school;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;

public class CurrentClassManager {
    public static CurrentClassManager instance;
    private long currentClassId = 0;
    private ClassBean currentClass;

    public CurrentClassManager() {
    }

    /**
     * Synchronized, so two threads calling this first at once still create one instance.
     */
    public synchronized static CurrentClassManager getInstance() {
        if (instance == null) {
            instance = new CurrentClassManager();
        }
        return instance;
    }

    public ClassBean getCurrentClass() {
        // With nothing cached, the stored id is the only source; a stored id with no matching
        // ClassId row is reset to 0, so later calls skip the query.
        if (currentClass == null) {
            currentClassId = DaemonApplication.getInstance().getClassId();
            if (currentClassId != 0) {
                ClassBeanDao dao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
                ClassBean classBean = dao.queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(currentClassId)).unique();
                if (classBean != null) {
                    currentClass = classBean;
                } else {
                    currentClassId = 0;
                    DaemonApplication.getInstance().setClassId(0);
                }
            }
        } else {
            currentClassId = currentClass.getClassId();
            if (currentClassId != DaemonApplication.getInstance().getClassId()) {
                DaemonApplication.getInstance().setClassId(currentClassId);
            }
        }
        return currentClass;
    }

    public void setCurrentClass(ClassBean classBean) {
        currentClass = classBean;
        if (currentClass != null) {
            currentClassId = currentClass.getClassId();
            DaemonApplication.getInstance().setClassId(currentClassId);
        } else {
            currentClassId = 0;
            DaemonApplication.getInstance().setClassId(0);
        }
    }
}
