/*
 * Sets up the local SQLite schema for the school data model through greenDAO. createAllTables runs
 * the CREATE TABLE statement of each of the 22 DAOs, and SchoolOpenHelper calls it when the
 * platform first creates the database file. The SchoolDaoMaster constructor wraps an open database
 * and registers the same 22 DAO classes. That builds the shared daoConfigMap, which each
 * newSession call hands to a SchoolDaoSession. A new entity has to be added in both lists here and
 * in SchoolDaoSession, or its table or its DAO will be missing.
 */
package com.melderio.mischool.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SchoolDaoMaster extends AbstractDaoMaster {
    /**
     * The version passed to the platform helper. Raising it makes an existing database file at a
     * lower version go through the upgrade callback instead of onCreate.
     */
    public static final int SCHEMA_VERSION = 68;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each statement adds IF NOT EXISTS, so running this on a database
        // that already has some tables creates only the missing ones. With false, any table that
        // already exists makes its statement fail.
        ClassAttendanceBeanDao.createTable(db, ifNotExists);
        ClassBeanDao.createTable(db, ifNotExists);
        ClassCurriculumBeanDao.createTable(db, ifNotExists);
        ClassFileBeanDao.createTable(db, ifNotExists);
        ClassHomeworkBeanDao.createTable(db, ifNotExists);
        ClassJoinBeanDao.createTable(db, ifNotExists);
        ClassLeaveBeanDao.createTable(db, ifNotExists);
        ClassLockBeanDao.createTable(db, ifNotExists);
        ClassMemberBeanDao.createTable(db, ifNotExists);
        ClassNoticeBeanDao.createTable(db, ifNotExists);
        ContactsBeanDao.createTable(db, ifNotExists);
        CourseEntityBeanDao.createTable(db, ifNotExists);
        CourseTimeBeanDao.createTable(db, ifNotExists);
        GroupBeanDao.createTable(db, ifNotExists);
        GroupMemBeanDao.createTable(db, ifNotExists);
        HomeworkSubmitBeanDao.createTable(db, ifNotExists);
        MessageBeanDao.createTable(db, ifNotExists);
        SchoolBehaveBeanDao.createTable(db, ifNotExists);
        SchoolExamBeanDao.createTable(db, ifNotExists);
        SchoolScoreBeanDao.createTable(db, ifNotExists);
        SchoolWorkBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
    }
    
    /**
     * Only the create path is defined here, and the class is abstract, so the upgrade behaviour
     * comes from a concrete subclass.
     */
    public static abstract class SchoolOpenHelper extends DatabaseOpenHelper {
        public SchoolOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is used because onCreate runs only for a brand-new file with no tables.
            createAllTables(db, false);
        }
    }
    
    public SchoolDaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android database in greenDAO's Database interface so that both constructors
        // share one setup path.
        this(new StandardDatabase(db));
    }
   
    public SchoolDaoMaster(Database db) {
        // Each registration builds that DAO's DaoConfig into daoConfigMap. SchoolDaoSession looks
        // up every one of these classes and would hit a null entry for any class left out.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ClassAttendanceBeanDao.class);
        registerDaoClass(ClassBeanDao.class);
        registerDaoClass(ClassCurriculumBeanDao.class);
        registerDaoClass(ClassFileBeanDao.class);
        registerDaoClass(ClassHomeworkBeanDao.class);
        registerDaoClass(ClassJoinBeanDao.class);
        registerDaoClass(ClassLeaveBeanDao.class);
        registerDaoClass(ClassLockBeanDao.class);
        registerDaoClass(ClassMemberBeanDao.class);
        registerDaoClass(ClassNoticeBeanDao.class);
        registerDaoClass(ContactsBeanDao.class);
        registerDaoClass(CourseEntityBeanDao.class);
        registerDaoClass(CourseTimeBeanDao.class);
        registerDaoClass(GroupBeanDao.class);
        registerDaoClass(GroupMemBeanDao.class);
        registerDaoClass(HomeworkSubmitBeanDao.class);
        registerDaoClass(MessageBeanDao.class);
        registerDaoClass(SchoolBehaveBeanDao.class);
        registerDaoClass(SchoolExamBeanDao.class);
        registerDaoClass(SchoolScoreBeanDao.class);
        registerDaoClass(SchoolWorkBeanDao.class);
        registerDaoClass(UserBeanDao.class);
    }
    
    public SchoolDaoSession newSession() {
        // Defaults to a session-wide identity scope, so loading the same key twice in this session
        // returns the same cached object.
        return new SchoolDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller choose the caching mode, for example IdentityScopeType.None to always build
     * fresh objects from the cursor.
     */
    public SchoolDaoSession newSession(IdentityScopeType type) {
        return new SchoolDaoSession(db, type, daoConfigMap);
    }
    
}
