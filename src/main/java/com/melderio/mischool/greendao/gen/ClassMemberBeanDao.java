/*
 * Maps ClassMemberBean objects to the CLASS_MEMBER_BEAN table through greenDAO's AbstractDao
 * hooks. It creates and drops the table, binds an entity's fields into insert and update
 * statements, and reads cursor rows back. Column order ties these methods together: a Property's
 * ordinal is its CREATE TABLE position and its cursor position from offset, and its bind position
 * is one higher. A unique index on the pair classId and rid allows at most one row for each
 * combination.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ClassMemberBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CLASS_MEMBER_BEAN".
*/
public class ClassMemberBeanDao extends AbstractDao<ClassMemberBean, Long> {

    public static final String TABLENAME = "CLASS_MEMBER_BEAN";

    /**
     * Properties of entity ClassMemberBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the boxed primary key and stays null until the first insert. classId and rid are
         * primitive longs, so an unset value is stored as 0 and takes part in the unique pair as
         * 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property Rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Course = new Property(4, String.class, "course", false, "COURSE");
        public final static Property Folder = new Property(5, String.class, "folder", false, "FOLDER");
        public final static Property Attach = new Property(6, String.class, "attach", false, "ATTACH");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
    }


    public ClassMemberBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix applies to both the table and the index statement, so with ifNotExists
        // true an existing table and index are each left alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index rejects a second row with the same CLASS_ID and RID, for example two
        // rows with classId 5 and rid 9. Its DESC order only sets the order in which index entries
        // are kept.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_MEMBER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"COURSE\" TEXT," + // 4: course
                "\"FOLDER\" TEXT," + // 5: folder
                "\"ATTACH\" TEXT," + // 6: attach
                "\"CONTENT\" TEXT," + // 7: content
                "\"NAME\" TEXT);"); // 8: name
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CLASS_MEMBER_BEAN_CLASS_ID_DESC_RID_DESC ON \"CLASS_MEMBER_BEAN\"" +
                " (\"CLASS_ID\" DESC,\"RID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes its unique index, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_MEMBER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Positions are ordinal plus one; classId and rid go to 2 and 3, and an insert that repeats an
     * existing pair fails on the unique index.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassMemberBean entity) {
        // This resets every parameter to NULL, so a null text field below is stored as NULL
        // instead of a value from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // If the id is unbound, an insert lets SQLite assign the next AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getRid());
        stmt.bindLong(4, entity.getType());
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(5, course);
        }
 
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(6, folder);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(7, attach);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
    }

    /**
     * Mirrors the DatabaseStatement binding for a plain Android SQLiteStatement; both methods must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassMemberBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getRid());
        stmt.bindLong(4, entity.getType());
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(5, course);
        }
 
        String folder = entity.getFolder();
        if (folder != null) {
            stmt.bindString(6, folder);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(7, attach);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns offset through offset+8; with offset 0, rid is column 2 and name is column 8.
     * NULL text becomes null, while the NOT NULL numeric columns are read without a check.
     */
    @Override
    public ClassMemberBean readEntity(Cursor cursor, int offset) {
        ClassMemberBean entity = new ClassMemberBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classId
            cursor.getLong(offset + 2), // rid
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // course
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // folder
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // attach
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // name
        );
        return entity;
    }

    /**
     * Refills an existing instance field by field in the same order, for reloading a row into an
     * object that is already held.
     */
    @Override
    public void readEntity(Cursor cursor, ClassMemberBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setCourse(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFolder(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAttach(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    /**
     * Copies the id SQLite assigned on insert back into the entity, so a later update targets that
     * row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ClassMemberBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassMemberBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; true only once an id is set.
     */
    @Override
    public boolean hasKey(ClassMemberBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
