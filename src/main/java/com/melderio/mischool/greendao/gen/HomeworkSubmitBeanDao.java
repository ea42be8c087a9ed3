/*
 * Writes HomeworkSubmitBean objects to the SQLite table HOMEWORK_SUBMIT_BEAN and reads them back
 * for greenDAO's AbstractDao, keyed by recordId in _id. A row holds four NOT NULL long ids
 * (classId, homeworkId, resourceId, detailId), four nullable text fields and a NOT NULL int
 * result. The same ten-column order ties Properties to createTable, to the bind indices in both
 * bindValues overloads (ordinal plus one) and to the cursor positions in readEntity (offset plus
 * ordinal). bindValues feeds inserts and updates, updateKeyAfterInsert copies the resulting row id
 * into recordId, and readKey and readEntity rebuild keys and objects from query rows.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.HomeworkSubmitBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "HOMEWORK_SUBMIT_BEAN".
*/
public class HomeworkSubmitBeanDao extends AbstractDao<HomeworkSubmitBean, Long> {

    public static final String TABLENAME = "HOMEWORK_SUBMIT_BEAN";

    /**
     * Properties of entity HomeworkSubmitBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Boxed Long so that an unsaved submission can leave recordId null.
         */
        public final static Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        public final static Property ClassId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property HomeworkId = new Property(2, long.class, "homeworkId", false, "HOMEWORK_ID");
        public final static Property ResourceId = new Property(3, long.class, "resourceId", false, "RESOURCE_ID");
        public final static Property DetailId = new Property(4, long.class, "detailId", false, "DETAIL_ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Attach = new Property(7, String.class, "attach", false, "ATTACH");
        public final static Property SubTime = new Property(8, String.class, "subTime", false, "SUB_TIME");
        public final static Property Result = new Property(9, int.class, "result", false, "RESULT");
    }


    public HomeworkSubmitBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no AUTOINCREMENT. A recordId set by the caller is stored as given, and a
        // duplicate fails the key constraint on a plain insert. A null recordId gets one more than
        // the largest current id, so a deleted last row's id may be reused.
        db.execSQL("CREATE TABLE " + constraint + "\"HOMEWORK_SUBMIT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: recordId
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"HOMEWORK_ID\" INTEGER NOT NULL ," + // 2: homeworkId
                "\"RESOURCE_ID\" INTEGER NOT NULL ," + // 3: resourceId
                "\"DETAIL_ID\" INTEGER NOT NULL ," + // 4: detailId
                "\"NAME\" TEXT," + // 5: name
                "\"CONTENT\" TEXT," + // 6: content
                "\"ATTACH\" TEXT," + // 7: attach
                "\"SUB_TIME\" TEXT," + // 8: subTime
                "\"RESULT\" INTEGER NOT NULL );"); // 9: result
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOMEWORK_SUBMIT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeworkSubmitBean entity) {
        // Clearing is required because name, content, attach and subTime are bound only when
        // non-null; otherwise a reused statement would carry over the previous submission's text.
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getHomeworkId());
        stmt.bindLong(4, entity.getResourceId());
        // The four id fields are primitive longs and always bound, so their columns never get NULL
        // from this code.
        stmt.bindLong(5, entity.getDetailId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(8, attach);
        }
 
        String subTime = entity.getSubTime();
        if (subTime != null) {
            stmt.bindString(9, subTime);
        }
        // RESULT at index 10 is the last column, ordinal 9.
        stmt.bindLong(10, entity.getResult());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeworkSubmitBean entity) {
        // Identical binding for a framework SQLiteStatement; both overloads must change together
        // and keep indices 1 to 10 aligned with the columns.
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getHomeworkId());
        stmt.bindLong(4, entity.getResourceId());
        stmt.bindLong(5, entity.getDetailId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(8, attach);
        }
 
        String subTime = entity.getSubTime();
        if (subTime != null) {
            stmt.bindString(9, subTime);
        }
        stmt.bindLong(10, entity.getResult());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin; the key is the first of them, returned as
        // null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HomeworkSubmitBean readEntity(Cursor cursor, int offset) {
        // Arguments run in column order; the four text columns are null-checked, while the long
        // ids and result are read directly because the schema forbids NULL in them.
        HomeworkSubmitBean entity = new HomeworkSubmitBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.getLong(offset + 1), // classId
            cursor.getLong(offset + 2), // homeworkId
            cursor.getLong(offset + 3), // resourceId
            cursor.getLong(offset + 4), // detailId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attach
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // subTime
            cursor.getInt(offset + 9) // result
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeworkSubmitBean entity, int offset) {
        // Fills an existing instance from the row, replacing every field including recordId.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setHomeworkId(cursor.getLong(offset + 2));
        entity.setResourceId(cursor.getLong(offset + 3));
        entity.setDetailId(cursor.getLong(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttach(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSubTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setResult(cursor.getInt(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(HomeworkSubmitBean entity, long rowId) {
        // For this table rowId is the _id value itself, whether the caller supplied recordId or
        // SQLite chose it.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomeworkSubmitBean entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeworkSubmitBean entity) {
        // Throws on a null entity since it calls getRecordId directly; returns true once recordId
        // is set.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Signals to AbstractDao that submissions can be modified in place through their setters.
        return true;
    }

}
