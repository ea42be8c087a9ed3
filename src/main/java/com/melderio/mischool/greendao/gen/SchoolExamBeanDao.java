/*
 * Maps SchoolExamBean objects to the SCHOOL_EXAM_BEAN table for greenDAO's base DAO. createTable
 * and dropTable manage the schema, bindValues fills insert or update parameters from an entity,
 * readKey and readEntity rebuild keys and entities from cursor rows, and updateKeyAfterInsert
 * copies the new row id into the entity. Each method relies on the same order, in which ordinal n
 * is parameter n + 1 and cursor column offset + n.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.SchoolExamBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "SCHOOL_EXAM_BEAN".
*/
public class SchoolExamBeanDao extends AbstractDao<SchoolExamBean, Long> {

    public static final String TABLENAME = "SCHOOL_EXAM_BEAN";

    /**
     * Properties of entity SchoolExamBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * claId at ordinal 1 is bound to parameter 2 and read from offset + 1. date is a String
         * and is stored as TEXT, so the table does no date handling on it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClaId = new Property(1, long.class, "claId", false, "CLA_ID");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Subject = new Property(3, String.class, "subject", false, "SUBJECT");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property TotalScore = new Property(5, int.class, "totalScore", false, "TOTAL_SCORE");
    }


    public SchoolExamBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, SQLite may reuse the id of a deleted highest row. type and
        // totalScore are NOT NULL to match their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_EXAM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLA_ID\" INTEGER NOT NULL ," + // 1: claId
                "\"DATE\" TEXT," + // 2: date
                "\"SUBJECT\" TEXT," + // 3: subject
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"TOTAL_SCORE\" INTEGER NOT NULL );"); // 5: totalScore
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table silent; every stored exam row is lost
        // either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_EXAM_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * A null id, date or subject stays unbound and so becomes NULL after clearBindings. A NULL id
     * on insert lets SQLite choose the key, which updateKeyAfterInsert copies back.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SchoolExamBean entity) {
        // Without clearing, the reused statement would keep the previous exam's date or subject
        // whenever this one's is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClaId());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getTotalScore());
    }

    /**
     * Same bindings for the raw SQLiteStatement path; keep the two overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SchoolExamBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClaId());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getTotalScore());
    }

    /**
     * The key sits at offset + 0; a NULL column gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads six columns starting at offset. isNull guards only the nullable id, date and subject,
     * while type and totalScore are read directly from NOT NULL columns.
     */
    @Override
    public SchoolExamBean readEntity(Cursor cursor, int offset) {
        SchoolExamBean entity = new SchoolExamBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // claId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subject
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5) // totalScore
        );
        return entity;
    }

    /**
     * Overwrites an existing entity's fields from the row rather than creating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, SchoolExamBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClaId(cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setTotalScore(cursor.getInt(offset + 5));
     }

    /**
     * Writes the row id SQLite assigned into the entity, so later updates and deletes by key find
     * its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SchoolExamBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SchoolExamBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must not be null here, unlike in getKey.
     */
    @Override
    public boolean hasKey(SchoolExamBean entity) {
        return entity.getId() != null;
    }

    /**
     * True because the base class may set fields on existing entities, such as the id after an
     * insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
