/*
 * Maps SchoolWorkBean objects to rows of the SCHOOL_WORK_BEAN SQLite table for greenDAO's
 * AbstractDao, which calls these methods when it inserts, updates and loads rows. Each Property's
 * ordinal is the column's place in createTable. Writing binds field N at statement slot N+1, and
 * reading takes column offset+N from the cursor, so column order, Properties, both bindValues and
 * both readEntity methods must change together. The id is a nullable Long: a new entity is
 * inserted without one, and updateKeyAfterInsert then stores the row id SQLite assigned.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.SchoolWorkBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "SCHOOL_WORK_BEAN".
*/
public class SchoolWorkBeanDao extends AbstractDao<SchoolWorkBean, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out instead of using the constant, so
     * a rename must touch all three.
     */
    public static final String TABLENAME = "SCHOOL_WORK_BEAN";

    /**
     * Properties of entity SchoolWorkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * the id uses the boxed Long so it can be null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive fields (dueTime, status, score) get NOT NULL columns and are always bound;
         * String fields get nullable TEXT columns.
         */
        public final static Property DueTime = new Property(1, long.class, "dueTime", false, "DUE_TIME");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property ClassName = new Property(4, String.class, "className", false, "CLASS_NAME");
        public final static Property TeacherName = new Property(5, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property AttachmentUrl = new Property(7, String.class, "attachmentUrl", false, "ATTACHMENT_URL");
        public final static Property Answer = new Property(8, String.class, "answer", false, "ANSWER");
        public final static Property Score = new Property(9, int.class, "score", false, "SCORE");
    }


    public SchoolWorkBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "SCHOOL_WORK_BEAN" (...), so the call
        // does nothing when the table already exists instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_WORK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DUE_TIME\" INTEGER NOT NULL ," + // 1: dueTime
                "\"CONTENT\" TEXT," + // 2: content
                "\"TITLE\" TEXT," + // 3: title
                "\"CLASS_NAME\" TEXT," + // 4: className
                "\"TEACHER_NAME\" TEXT," + // 5: teacherName
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"ATTACHMENT_URL\" TEXT," + // 7: attachmentUrl
                "\"ANSWER\" TEXT," + // 8: answer
                "\"SCORE\" INTEGER NOT NULL );"); // 9: score
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_WORK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SchoolWorkBean entity) {
        // A statement may be reused for many entities; clearing first leaves a skipped slot as
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, and SQLite then picks a new row id for the INTEGER PRIMARY
        // KEY column on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLite parameters are 1-based, so the field with ordinal 1 goes to slot 2.
        stmt.bindLong(2, entity.getDueTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(5, className);
        }
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(6, teacherName);
        }
        stmt.bindLong(7, entity.getStatus());
 
        String attachmentUrl = entity.getAttachmentUrl();
        if (attachmentUrl != null) {
            stmt.bindString(8, attachmentUrl);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(9, answer);
        }
        stmt.bindLong(10, entity.getScore());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SchoolWorkBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDueTime());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(5, className);
        }
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(6, teacherName);
        }
        stmt.bindLong(7, entity.getStatus());
 
        String attachmentUrl = entity.getAttachmentUrl();
        if (attachmentUrl != null) {
            stmt.bindString(8, attachmentUrl);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(9, answer);
        }
        stmt.bindLong(10, entity.getScore());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SchoolWorkBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches the column order. Primitive
        // columns are read without an isNull check because their columns are NOT NULL.
        SchoolWorkBean entity = new SchoolWorkBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // dueTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // className
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // teacherName
            cursor.getInt(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attachmentUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // answer
            cursor.getInt(offset + 9) // score
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SchoolWorkBean entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDueTime(cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTeacherName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setAttachmentUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAnswer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScore(cursor.getInt(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(SchoolWorkBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the insert's row id is the _id value, so the entity
        // gets its key here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SchoolWorkBean entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SchoolWorkBean entity) {
        // Unlike getKey, the entity must be non-null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
