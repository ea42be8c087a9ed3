/*
 * Maps ClassFileBean objects to the CLASS_FILE_BEAN table, keyed by a Long id in "_id". The table
 * also holds two required long columns, CLASS_ID and RID, and six optional text columns. Property
 * ordinals, createTable column order, bind positions (ordinal plus one) and cursor offsets
 * describe one nine-column layout and must be changed together. Entities are written through
 * bindValues and rebuilt or refilled through the two readEntity overloads. After an insert,
 * updateKeyAfterInsert gives the entity its new key.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ClassFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CLASS_FILE_BEAN".
*/
public class ClassFileBeanDao extends AbstractDao<ClassFileBean, Long> {

    public static final String TABLENAME = "CLASS_FILE_BEAN";

    /**
     * Properties of entity ClassFileBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only nullable key field. ClassId and Rid are primitive longs whose columns are
         * NOT NULL, and the string fields map to nullable TEXT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property Rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property Course = new Property(3, String.class, "course", false, "COURSE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Folder = new Property(5, String.class, "folder", false, "FOLDER");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Attach = new Property(7, String.class, "attach", false, "ATTACH");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
    }


    public ClassFileBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse an id, even after the highest row is deleted.
        // SQLite does this by tracking the largest id handed out in its sqlite_sequence table.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_FILE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"COURSE\" TEXT," + // 3: course
                "\"NAME\" TEXT," + // 4: name
                "\"FOLDER\" TEXT," + // 5: folder
                "\"CONTENT\" TEXT," + // 6: content
                "\"ATTACH\" TEXT," + // 7: attach
                "\"CREATE_TIME\" TEXT);"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassFileBean entity) {
        // Resetting all parameters to NULL first is what makes the null fields skipped below come
        // out as NULL rather than as values from a previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // classId and rid are primitive, so they are bound without a null check; a classId of 0 is
        // stored as 0, not NULL.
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
 
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(6, folder);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(8, attach);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassFileBean entity) {
        // Mirrors the DatabaseStatement overload parameter for parameter.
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
 
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(6, folder);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(8, attach);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and maps SQL NULL to a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassFileBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; with offset 2, name (ordinal 4) is read from
        // cursor column 6. The two long columns are read without an isNull check because the
        // schema forbids NULL there.
        ClassFileBean entity = new ClassFileBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classId
            cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // course
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // folder
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attach
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassFileBean entity, int offset) {
        // Overwrites the fields of an existing entity using the same offsets as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setCourse(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFolder(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttach(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(ClassFileBean entity, long rowId) {
        // Copies the rowid SQLite assigned on insert into id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassFileBean entity) {
        // Tolerates a null entity and returns null for it, as it does for an entity not yet
        // inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassFileBean entity) {
        // Expects a non-null entity; true means id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the generated id back after an insert.
        return true;
    }

}
