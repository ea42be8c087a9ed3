/*
 * Maps ClassCurriculumBean2 objects to rows of the SQLite table COURSE_ENTITY_BEAN for greenDAO's
 * AbstractDao, keyed by a nullable Long stored in _id. Properties, createTable, both bindValues
 * overloads and both readEntity methods share one column order: property ordinal n is bind index
 * n+1 and cursor column offset+n, so CourseName (ordinal 3) is bound at 4 and read at offset+3.
 * AbstractDao fills insert and update statements through bindValues and copies SQLite's new row id
 * back with updateKeyAfterInsert. readKey and readEntity turn query rows back into keys and
 * objects.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ClassCurriculumBean2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "COURSE_ENTITY_BEAN".
*/
public class CourseEntityBeanDao extends AbstractDao<ClassCurriculumBean2, Long> {

    public static final String TABLENAME = "COURSE_ENTITY_BEAN";

    /**
     * Properties of entity ClassCurriculumBean2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, long.class, "cid", false, "CID");
        public final static Property SlotId = new Property(2, int.class, "slotId", false, "SLOT_ID");
        public final static Property CourseName = new Property(3, String.class, "courseName", false, "COURSE_NAME");
        public final static Property WeekDay = new Property(4, int.class, "weekDay", false, "WEEK_DAY");
        public final static Property TimeIndex = new Property(5, int.class, "timeIndex", false, "TIME_INDEX");
    }


    public CourseEntityBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this runs CREATE TABLE IF NOT EXISTS and does nothing on an
        // existing table; with false SQLite fails if the table is already there. AUTOINCREMENT on
        // _id stops SQLite from handing out the id of a deleted row again.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_ENTITY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"SLOT_ID\" INTEGER NOT NULL ," + // 2: slotId
                "\"COURSE_NAME\" TEXT," + // 3: courseName
                "\"WEEK_DAY\" INTEGER NOT NULL ," + // 4: weekDay
                "\"TIME_INDEX\" INTEGER NOT NULL );"); // 5: timeIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_ENTITY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassCurriculumBean2 entity) {
        // The statement is reused across entities, so earlier values are cleared first; a null id
        // or courseName then leaves its parameter as SQL NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id, index 1 stays NULL and SQLite picks the row id, for example 8 when 7 is the
        // largest ever used; updateKeyAfterInsert then writes 8 into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getSlotId());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
        stmt.bindLong(5, entity.getWeekDay());
        stmt.bindLong(6, entity.getTimeIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassCurriculumBean2 entity) {
        // Same bindings for a framework SQLiteStatement; both overloads must keep the same
        // indices, or rows written through one path would land in the wrong columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getSlotId());
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(4, courseName);
        }
        stmt.bindLong(5, entity.getWeekDay());
        stmt.bindLong(6, entity.getTimeIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is read from
        // the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassCurriculumBean2 readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; only id and courseName are null-checked, since the
        // other columns are NOT NULL.
        ClassCurriculumBean2 entity = new ClassCurriculumBean2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cid
            cursor.getInt(offset + 2), // slotId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseName
            cursor.getInt(offset + 4), // weekDay
            cursor.getInt(offset + 5) // timeIndex
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassCurriculumBean2 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getLong(offset + 1));
        entity.setSlotId(cursor.getInt(offset + 2));
        entity.setCourseName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeekDay(cursor.getInt(offset + 4));
        entity.setTimeIndex(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(ClassCurriculumBean2 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassCurriculumBean2 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassCurriculumBean2 entity) {
        // Unlike getKey this dereferences entity, so the entity must not be null; a null id means
        // the object has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that objects of this type can be changed in place, as the setters used
        // by readEntity and updateKeyAfterInsert allow.
        return true;
    }

}
