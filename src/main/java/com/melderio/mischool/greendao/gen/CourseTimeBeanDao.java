/*
 * Stores ClassTimeBean objects in the SQLite table COURSE_TIME_BEAN through greenDAO's
 * AbstractDao, one row per object with an auto-assigned Long _id. Each row holds the cid and
 * timeIndex integers plus startTime and endTime text. The same five-column order drives the
 * Properties ordinals, the CREATE TABLE statement, the bind indices (ordinal plus one) and the
 * cursor offsets used when reading. Writes go through bindValues and updateKeyAfterInsert; reads
 * go through readKey and the two readEntity methods.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ClassTimeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "COURSE_TIME_BEAN".
*/
public class CourseTimeBeanDao extends AbstractDao<ClassTimeBean, Long> {

    public static final String TABLENAME = "COURSE_TIME_BEAN";

    /**
     * Properties of entity ClassTimeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, long.class, "cid", false, "CID");
        public final static Property TimeIndex = new Property(2, int.class, "timeIndex", false, "TIME_INDEX");
        /**
         * startTime and endTime are plain Strings stored as nullable TEXT; no format is checked on
         * the way in or out.
         */
        public final static Property StartTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
    }


    public CourseTimeBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // cid and timeIndex are NOT NULL to match their primitive fields, while the two TEXT
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_TIME_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"TIME_INDEX\" INTEGER NOT NULL ," + // 2: timeIndex
                "\"START_TIME\" TEXT," + // 3: startTime
                "\"END_TIME\" TEXT);"); // 4: endTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_TIME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassTimeBean entity) {
        // Clearing first matters because startTime and endTime are bound only when non-null;
        // without it a reused statement would keep the last entity's times.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getTimeIndex());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            // Bind index 5 is END_TIME, its ordinal 4 in Properties plus one.
            stmt.bindString(5, endTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassTimeBean entity) {
        // Keep this in step with the DatabaseStatement overload above; both must bind indices 1 to
        // 5 in the same order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getTimeIndex());
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassTimeBean readEntity(Cursor cursor, int offset) {
        // A NULL START_TIME or END_TIME comes back as a null String, so users of the built object
        // must handle null times.
        ClassTimeBean entity = new ClassTimeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cid
            cursor.getInt(offset + 2), // timeIndex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // endTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassTimeBean entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getLong(offset + 1));
        entity.setTimeIndex(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(ClassTimeBean entity, long rowId) {
        // rowId is the id SQLite returned for the insert; storing it here lets the same object
        // later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassTimeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassTimeBean entity) {
        // Must not be given a null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
