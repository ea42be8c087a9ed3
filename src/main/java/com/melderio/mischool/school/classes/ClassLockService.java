/*
 * Declares the class lock calls: saving a lock with an action, querying one class's locks, and
 * updating a class's lock by type.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassLockBean;

public interface ClassLockService {

    /* =============班级锁定服务================== */
    public boolean saveLock(int action, ClassLockBean bean);

    public boolean queryLock(long cid);

    public boolean updateLock(long cid, int type);
}
