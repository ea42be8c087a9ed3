/*
 * Maps ClassCurriculumBean objects to the three-column CLASS_CURRICULUM_BEAN table, keyed by the
 * Long cid in "_id", with two required integer columns. Property ordinal, column order, bind
 * position minus one and cursor offset all line up. For example, courseNum is ordinal 2, bound at
 * parameter 3 and read at offset + 2.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ClassCurriculumBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CLASS_CURRICULUM_BEAN".
*/
public class ClassCurriculumBeanDao extends AbstractDao<ClassCurriculumBean, Long> {

    public static final String TABLENAME = "CLASS_CURRICULUM_BEAN";

    /**
     * Properties of entity ClassCurriculumBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only cid is nullable; timeNum and courseNum are primitive and their columns are NOT
         * NULL.
         */
        public final static Property Cid = new Property(0, Long.class, "cid", true, "_id");
        public final static Property TimeNum = new Property(1, int.class, "timeNum", false, "TIME_NUM");
        public final static Property CourseNum = new Property(2, int.class, "courseNum", false, "COURSE_NUM");
    }


    public ClassCurriculumBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Plain INTEGER PRIMARY KEY without AUTOINCREMENT, so a rowid freed by deleting the
        // highest row can be reused.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_CURRICULUM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: cid
                "\"TIME_NUM\" INTEGER NOT NULL ," + // 1: timeNum
                "\"COURSE_NUM\" INTEGER NOT NULL );"); // 2: courseNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_CURRICULUM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassCurriculumBean entity) {
        // Clearing ensures a null cid leaves parameter 1 NULL instead of a key bound for a
        // previous entity, so SQLite assigns a new rowid on insert.
        stmt.clearBindings();
 
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }
        // Both int values are bound without a null check, widened to long.
        stmt.bindLong(2, entity.getTimeNum());
        stmt.bindLong(3, entity.getCourseNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassCurriculumBean entity) {
        // Must match the DatabaseStatement overload in parameter order.
        stmt.clearBindings();
 
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }
        stmt.bindLong(2, entity.getTimeNum());
        stmt.bindLong(3, entity.getCourseNum());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassCurriculumBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from the columns starting at offset; with offset 0 the key is column 0
        // and courseNum is column 2.
        ClassCurriculumBean entity = new ClassCurriculumBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // cid
            cursor.getInt(offset + 1), // timeNum
            cursor.getInt(offset + 2) // courseNum
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassCurriculumBean entity, int offset) {
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeNum(cursor.getInt(offset + 1));
        entity.setCourseNum(cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(ClassCurriculumBean entity, long rowId) {
        // Stores the rowid from the insert as cid.
        entity.setCid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassCurriculumBean entity) {
        if(entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassCurriculumBean entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getCid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
