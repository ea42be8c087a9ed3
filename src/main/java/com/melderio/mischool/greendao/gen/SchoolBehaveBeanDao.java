/*
 * Maps SchoolBehaveBean objects to rows of the SCHOOL_BEHAVE_BEAN table through greenDAO's base
 * DAO. createTable and dropTable manage the schema, bindValues writes an entity into insert or
 * update parameters, readKey and readEntity read a cursor row back, and updateKeyAfterInsert
 * records the row id SQLite assigned. All of them share one column order, in which the property
 * with ordinal n is parameter n + 1 and cursor column offset + n, so the schema, bindings and
 * readers must change together.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.SchoolBehaveBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "SCHOOL_BEHAVE_BEAN".
*/
public class SchoolBehaveBeanDao extends AbstractDao<SchoolBehaveBean, Long> {

    public static final String TABLENAME = "SCHOOL_BEHAVE_BEAN";

    /**
     * Properties of entity SchoolBehaveBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The id at ordinal 0 is the _id key column and is a boxed Long so an unsaved record can
         * have none. Following the ordinal rule, score at ordinal 6 becomes parameter 7 and cursor
         * column offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RecordTime = new Property(1, long.class, "recordTime", false, "RECORD_TIME");
        public final static Property Remark = new Property(2, String.class, "remark", false, "REMARK");
        public final static Property StudentName = new Property(3, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property ClassName = new Property(4, String.class, "className", false, "CLASS_NAME");
        public final static Property TeacherName = new Property(5, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property Score = new Property(6, int.class, "score", false, "SCORE");
        public final static Property ImageUrl = new Property(7, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
    }


    public SchoolBehaveBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A plain INTEGER PRIMARY KEY without AUTOINCREMENT lets SQLite hand out the id of a
        // deleted highest row again. recordTime, score and type are NOT NULL because their fields
        // are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_BEHAVE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RECORD_TIME\" INTEGER NOT NULL ," + // 1: recordTime
                "\"REMARK\" TEXT," + // 2: remark
                "\"STUDENT_NAME\" TEXT," + // 3: studentName
                "\"CLASS_NAME\" TEXT," + // 4: className
                "\"TEACHER_NAME\" TEXT," + // 5: teacherName
                "\"SCORE\" INTEGER NOT NULL ," + // 6: score
                "\"IMAGE_URL\" TEXT," + // 7: imageUrl
                "\"DESCRIPTION\" TEXT," + // 8: description
                "\"TYPE\" INTEGER NOT NULL );"); // 9: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table silent instead of an SQLite error; every
        // stored record is lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_BEHAVE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds parameters 1 to 10 in ordinal order. A null id and null strings are left unbound, so
     * after clearBindings they are stored as NULL, and a NULL id on insert lets SQLite pick the
     * key.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SchoolBehaveBean entity) {
        // Clears values left by the previous entity bound to this reused statement. Without it, a
        // record with a null remark would store the prior record's remark.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRecordTime());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(3, remark);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(4, studentName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(5, className);
        }
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(6, teacherName);
        }
        // score and type are primitive ints, so they are always bound, widened to long.
        stmt.bindLong(7, entity.getScore());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
        stmt.bindLong(10, entity.getType());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any change to one
     * must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SchoolBehaveBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRecordTime());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(3, remark);
        }
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(4, studentName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(5, className);
        }
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(6, teacherName);
        }
        stmt.bindLong(7, entity.getScore());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
        stmt.bindLong(10, entity.getType());
    }

    /**
     * Reads the key at offset + 0, giving null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates an entity from the row whose columns start at offset. Text columns are checked with
     * isNull so NULL becomes null, while recordTime, score and type are read directly from their
     * NOT NULL columns; with offset 0, description is column 8.
     */
    @Override
    public SchoolBehaveBean readEntity(Cursor cursor, int offset) {
        SchoolBehaveBean entity = new SchoolBehaveBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // recordTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // remark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // studentName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // className
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // teacherName
            cursor.getInt(offset + 6), // score
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // description
            cursor.getInt(offset + 9) // type
        );
        return entity;
    }

    /**
     * Refreshes an existing object in place from the same ten columns, overwriting all of its
     * fields.
     */
    @Override
    public void readEntity(Cursor cursor, SchoolBehaveBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordTime(cursor.getLong(offset + 1));
        entity.setRemark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStudentName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTeacherName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setScore(cursor.getInt(offset + 6));
        entity.setImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
     }

    /**
     * Stores the row id from the insert as the entity's id and returns it as the key, so later
     * updates by key find the new row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SchoolBehaveBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one never inserted.
     */
    @Override
    public Long getKey(SchoolBehaveBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must not be null here; false means it has no id yet.
     */
    @Override
    public boolean hasKey(SchoolBehaveBean entity) {
        return entity.getId() != null;
    }

    /**
     * True because the entity has setters the base class may use, such as setId after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
