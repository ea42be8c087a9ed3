/*
 * Maps ClassNoticeBean objects to the CLASS_NOTICE_BEAN table for greenDAO's AbstractDao. It
 * creates and drops the table, writes an entity into insert and update statements, and reads rows
 * back into new or existing entities. Each column's Property ordinal equals its CREATE TABLE
 * position and its cursor position from offset, and its SQLite bind position is one more.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ClassNoticeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CLASS_NOTICE_BEAN".
*/
public class ClassNoticeBeanDao extends AbstractDao<ClassNoticeBean, Long> {

    public static final String TABLENAME = "CLASS_NOTICE_BEAN";

    /**
     * Properties of entity ClassNoticeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the boxed key and is null before the first insert. classId and rid are primitive
         * and never null, and date is kept as plain TEXT with no parsing here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property Rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property Course = new Property(3, String.class, "course", false, "COURSE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Attach = new Property(6, String.class, "attach", false, "ATTACH");
        public final static Property Date = new Property(7, String.class, "date", false, "DATE");
    }


    public ClassNoticeBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing table raises an SQLite error; with true,
        // the call does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL _id gets a new AUTOINCREMENT id that is never reused after deletes. Only classId
        // and rid are NOT NULL, matching their primitive types.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_NOTICE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"COURSE\" TEXT," + // 3: course
                "\"NAME\" TEXT," + // 4: name
                "\"CONTENT\" TEXT," + // 5: content
                "\"ATTACH\" TEXT," + // 6: attach
                "\"DATE\" TEXT);"); // 7: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_NOTICE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Values go to ordinal plus one, so course, ordinal 3, is bound at position 4 and date at 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassNoticeBean entity) {
        // Clearing stops a null field from inheriting a value bound earlier on the same statement;
        // every unbound parameter becomes NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id bound, the insert lets SQLite pick the row id, and updateKeyAfterInsert then
        // copies it into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getRid());
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(4, course);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(7, attach);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
    }

    /**
     * Same binding for an Android SQLiteStatement; keep it in step with the DatabaseStatement
     * version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassNoticeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getRid());
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(4, course);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(7, attach);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(8, date);
        }
    }

    /**
     * Returns null when _id is NULL; offset lets callers read an entity whose columns do not start
     * at column 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns offset through offset+7; with offset 2, for example, course comes from column
     * 5 and date from column 9. Text columns map NULL to null.
     */
    @Override
    public ClassNoticeBean readEntity(Cursor cursor, int offset) {
        ClassNoticeBean entity = new ClassNoticeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classId
            cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // course
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // attach
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // date
        );
        return entity;
    }

    /**
     * Overwrites all eight fields of an existing instance from the row, in the same order as the
     * constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, ClassNoticeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setCourse(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAttach(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    /**
     * Stores the rowId from the insert as the entity's id; for example, an entity inserted as row
     * 7 now returns 7 from getId.
     */
    @Override
    protected final Long updateKeyAfterInsert(ClassNoticeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassNoticeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so null is not accepted; false means no id has been assigned yet.
     */
    @Override
    public boolean hasKey(ClassNoticeBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
