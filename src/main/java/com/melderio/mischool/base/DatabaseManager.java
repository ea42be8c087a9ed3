/*
 * Opens one greenDAO database per logged-in user, named from the login user ID (user 42 gives
 * "42_MISCHOOL.db"), and hands out one shared session for it. getDaoSession builds the master on
 * demand. closeAll releases the helper, the session and the master, so the next call reopens the
 * database for whichever user is logged in then.
 */
package com.melderio.mischool.base;

import android.content.Context;

import com.melderio.mischool.greendao.gen.ClassJoinBeanDao;
import com.melderio.mischool.greendao.gen.SchoolDaoMaster;
import com.melderio.mischool.greendao.gen.SchoolDaoSession;

/**
 * 数据库管理类
 */
public class DatabaseManager {
    private Context context;
    private SchoolDaoMaster daoMaster;
    private SchoolDaoSession daoSession;
    private UpgradeOpenHelper openHelper;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DatabaseManager instance;

    private DatabaseManager() {
        // Depends on DaemonApplication having set its context first, which its onCreate does
        // before any call here.
        context = DaemonApplication.getAppContext();
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 生成数据库
     *
     * @return DaoMaster
     */
    public SchoolDaoMaster getDaoMaster() {
        // While no user is logged in (ID <= 0) this returns null and caches nothing, so a call
        // after login creates the database.
        if (daoMaster == null) {
            long id = DaemonApplication.getInstance().getLoginUserId() ;
            //只有已登录用户才创建数据库,每个用户一个数据库文件
            if (id > 0) {
                openHelper = new UpgradeOpenHelper(context, id + ""+ "_MISCHOOL.db");
                daoMaster = new SchoolDaoMaster(openHelper.getWritableDatabase());
            }
        }
        return daoMaster;
    }

    /**
     * 获取DaoSession
     *
     * @return DaoSession
     */
    public SchoolDaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            // Requires a logged-in user; otherwise daoMaster is still null here and
            // newSession() throws NullPointerException.
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }


    // ---------------------------CRUD操作--------------------------------------------------------

    public ClassJoinBeanDao getClassJoinDao() {
        // Goes through getDaoSession() so the session is created on first use.
        return getDaoSession().getClassJoinBeanDao();
    }

    //-----------------数据库关闭-----------------------------------------------------------------

    /**
     * 关闭所有的操作,数据库开启后,使用完毕要关闭
     */
    public void closeAll() {
        closeOpenHelper();
        closeDaoSession();
        daoMaster = null;
    }

    /**
     * 关闭OpenHelper
     */
    public void closeOpenHelper() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    /**
     * 关闭DaoSession
     */
    public void closeDaoSession() {
        if (daoSession != null) {
            // Drops cached entity objects before the session reference is released.
            daoSession.clearAllIdentityScopes();
            daoSession = null;
        }
    }
}
