/*
 * Opens a school database file through SchoolDaoMaster.SchoolOpenHelper and overrides its upgrade
 * step. On a version increase, MigrationHelper.migrate runs once over the twenty-two DAO classes
 * listed, so those tables are migrated when the schema version changes.
 */
package com.melderio.mischool.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melderio.mischool.greendao.gen.ClassAttendanceBeanDao;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.ClassCurriculumBeanDao;
import com.melderio.mischool.greendao.gen.ClassFileBeanDao;
import com.melderio.mischool.greendao.gen.ClassHomeworkBeanDao;
import com.melderio.mischool.greendao.gen.ClassJoinBeanDao;
import com.melderio.mischool.greendao.gen.ClassLeaveBeanDao;
import com.melderio.mischool.greendao.gen.ClassLockBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.greendao.gen.ClassNoticeBeanDao;
import com.melderio.mischool.greendao.gen.ContactsBeanDao;
import com.melderio.mischool.greendao.gen.CourseEntityBeanDao;
import com.melderio.mischool.greendao.gen.CourseTimeBeanDao;
import com.melderio.mischool.greendao.gen.GroupBeanDao;
import com.melderio.mischool.greendao.gen.GroupMemBeanDao;
import com.melderio.mischool.greendao.gen.HomeworkSubmitBeanDao;
import com.melderio.mischool.greendao.gen.MessageBeanDao;
import com.melderio.mischool.greendao.gen.SchoolBehaveBeanDao;
import com.melderio.mischool.greendao.gen.SchoolDaoMaster;
import com.melderio.mischool.greendao.gen.SchoolExamBeanDao;
import com.melderio.mischool.greendao.gen.SchoolScoreBeanDao;
import com.melderio.mischool.greendao.gen.SchoolWorkBeanDao;
import com.melderio.mischool.greendao.gen.UserBeanDao;

/**
 * 升级数据库
 */
public class UpgradeOpenHelper  extends  SchoolDaoMaster.SchoolOpenHelper{

    /**
     * The name is the database file name; DatabaseManager passes "<userId>_MISCHOOL.db", so each
     * user's file is upgraded separately when it is opened.
     */
    public UpgradeOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not used, so a jump from version 3 to 5 runs the same
        // single migration as 3 to 4. An entity whose DAO is not in this list is left out of the
        // migration.
        MigrationHelper.migrate(db, ClassAttendanceBeanDao.class,ClassBeanDao.class,ClassCurriculumBeanDao.class,ClassFileBeanDao.class,ClassHomeworkBeanDao.class,ClassJoinBeanDao.class,ClassLeaveBeanDao.class,
                ClassLockBeanDao.class,ClassMemberBeanDao.class,ClassNoticeBeanDao.class,ContactsBeanDao.class,CourseEntityBeanDao.class,CourseTimeBeanDao.class,GroupBeanDao.class,GroupMemBeanDao.class,
                HomeworkSubmitBeanDao.class, MessageBeanDao.class,SchoolBehaveBeanDao.class,SchoolExamBeanDao.class,SchoolScoreBeanDao.class,SchoolWorkBeanDao.class,UserBeanDao.class);
    }
}
