/*
 * Maps ClassLeaveBean objects to rows of the CLASS_LEAVE_BEAN SQLite table through greenDAO's
 * AbstractDao, which calls these hooks when it writes and reads rows. createTable and dropTable
 * manage the schema. bindValues copies a bean's fields into a prepared statement, and readKey and
 * the readEntity methods copy a cursor row back. All of them rely on one column order, set by the
 * Properties ordinals and the CREATE TABLE statement: _id first, then eleven data columns. A bean
 * inserted without an id gets one from SQLite, and updateKeyAfterInsert writes it back into the
 * bean.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ClassLeaveBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CLASS_LEAVE_BEAN".
*/
public class ClassLeaveBeanDao extends AbstractDao<ClassLeaveBean, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal, so all three must
     * change together.
     */
    public static final String TABLENAME = "CLASS_LEAVE_BEAN";

    /**
     * Properties of entity ClassLeaveBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which equals its column index and the
         * cursor offset read in readEntity; bindValues uses ordinal plus one because statement
         * parameters start at 1. Only Id is marked as primary key, mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long properties match NOT NULL columns, so readEntity reads them with no null
         * check, while String properties map to nullable TEXT columns.
         */
        public final static Property Cid = new Property(1, long.class, "cid", false, "CID");
        public final static Property Rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property Did = new Property(3, long.class, "did", false, "DID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property StartTime = new Property(5, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, String.class, "endTime", false, "END_TIME");
        public final static Property ParentId = new Property(7, long.class, "parentId", false, "PARENT_ID");
        public final static Property ParentRelation = new Property(8, String.class, "parentRelation", false, "PARENT_RELATION");
        public final static Property Reason = new Property(9, String.class, "reason", false, "REASON");
        /**
         * Stored as an SQLite INTEGER and bound with bindLong, but read back with getInt.
         */
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(11, String.class, "createTime", false, "CREATE_TIME");
    }


    public ClassLeaveBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and its index, so with ifNotExists true a repeated
        // call does nothing, and with false it fails if either already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index allows each (CID, RID) pair at most once, so a plain insert of a second
        // bean with cid 5 and rid 7 fails with a constraint error. The index is created after the
        // table because it refers to it.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_LEAVE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"DID\" INTEGER NOT NULL ," + // 3: did
                "\"NAME\" TEXT," + // 4: name
                "\"START_TIME\" TEXT," + // 5: startTime
                "\"END_TIME\" TEXT," + // 6: endTime
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 7: parentId
                "\"PARENT_RELATION\" TEXT," + // 8: parentRelation
                "\"REASON\" TEXT," + // 9: reason
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"CREATE_TIME\" TEXT);"); // 11: createTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CLASS_LEAVE_BEAN_CID_DESC_RID_DESC ON \"CLASS_LEAVE_BEAN\"" +
                " (\"CID\" DESC,\"RID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the table's index together with the table, and without ifExists, dropping
        // a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_LEAVE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassLeaveBean entity) {
        // The statement is reused, and a null field skips its bind, so without clearing, the
        // previous bean's value would stay bound in place of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT column receives a fresh
        // rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each parameter index is the column index plus one: cid is column 1 and is bound at
        // parameter 2.
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getRid());
        stmt.bindLong(4, entity.getDid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(6, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(7, endTime);
        }
        stmt.bindLong(8, entity.getParentId());
 
        String parentRelation = entity.getParentRelation();
        if (parentRelation != null) {
            stmt.bindString(9, parentRelation);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(10, reason);
        }
        stmt.bindLong(11, entity.getStatus());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, for the platform statement type, so
     * any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassLeaveBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getRid());
        stmt.bindLong(4, entity.getDid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(6, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(7, endTime);
        }
        stmt.bindLong(8, entity.getParentId());
 
        String parentRelation = entity.getParentRelation();
        if (parentRelation != null) {
            stmt.bindString(9, parentRelation);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(10, reason);
        }
        stmt.bindLong(11, entity.getStatus());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
    }

    /**
     * The key is column 0 relative to offset; the offset lets this bean's columns start partway
     * through a cursor row, for example after columns of another table.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override    
    public ClassLeaveBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+11 in Properties order; with offset 3, for
        // example, status comes from cursor column 13. Nullable columns become Java null, and NOT
        // NULL columns go straight into primitives.
        ClassLeaveBean entity = new ClassLeaveBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cid
            cursor.getLong(offset + 2), // rid
            cursor.getLong(offset + 3), // did
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // endTime
            cursor.getLong(offset + 7), // parentId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // parentRelation
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reason
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClassLeaveBean entity, int offset) {
        // Overwrites every field of an existing instance from the row, including setting id to
        // null when _id is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setDid(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentId(cursor.getLong(offset + 7));
        entity.setParentRelation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReason(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ClassLeaveBean entity, long rowId) {
        // Stores the rowid of the insert as the bean's id, so a bean inserted without an id can
        // then be updated or deleted by key.
        entity.setId(Long.valueOf(rowId));
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClassLeaveBean entity) {
        // Returns null both for a null entity and for a bean not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ClassLeaveBean entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True because this DAO changes beans it is given: updateKeyAfterInsert sets the id, and
        // the three-argument readEntity overwrites every field.
        return true;
    }
    
}
