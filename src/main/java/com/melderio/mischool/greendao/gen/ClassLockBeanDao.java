/*
 * Maps ClassLockBean objects to rows of the CLASS_LOCK_BEAN SQLite table through greenDAO's
 * AbstractDao, which calls these hooks when it writes and reads rows. createTable builds the table
 * and a unique index on (CLASS_ID, RID), and dropTable removes them. bindValues writes a bean's
 * eleven fields into a statement by parameter index, and readKey and readEntity read the same
 * columns back from a cursor at a given offset. All of them share one column order: _id, then ten
 * data columns matching the Properties ordinals.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ClassLockBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CLASS_LOCK_BEAN".
*/
public class ClassLockBeanDao extends AbstractDao<ClassLockBean, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so all three must change together.
     */
    public static final String TABLENAME = "CLASS_LOCK_BEAN";

    /**
     * Properties of entity ClassLockBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column index used by readEntity; bindValues binds each property at
         * ordinal plus one, because statement parameters start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property Rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property LockName = new Property(3, String.class, "lockName", false, "LOCK_NAME");
        public final static Property StartTime = new Property(4, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, String.class, "endTime", false, "END_TIME");
        /**
         * The five int properties from here on are NOT NULL INTEGER columns, bound with bindLong
         * and read back with getInt, with no null handling.
         */
        public final static Property SkipHoli = new Property(6, int.class, "skipHoli", false, "SKIP_HOLI");
        public final static Property Frequency = new Property(7, int.class, "frequency", false, "FREQUENCY");
        public final static Property GroupId = new Property(8, int.class, "groupId", false, "GROUP_ID");
        public final static Property InCall = new Property(9, int.class, "inCall", false, "IN_CALL");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
    }


    public ClassLockBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix guards both the table and the index, so with ifNotExists true a repeated call
        // does nothing, and with false it fails once either exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index allows each (CLASS_ID, RID) pair at most once; a plain insert of a
        // second bean with classId 2 and rid 9 fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_LOCK_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"LOCK_NAME\" TEXT," + // 3: lockName
                "\"START_TIME\" TEXT," + // 4: startTime
                "\"END_TIME\" TEXT," + // 5: endTime
                "\"SKIP_HOLI\" INTEGER NOT NULL ," + // 6: skipHoli
                "\"FREQUENCY\" INTEGER NOT NULL ," + // 7: frequency
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 8: groupId
                "\"IN_CALL\" INTEGER NOT NULL ," + // 9: inCall
                "\"STATUS\" INTEGER NOT NULL );"); // 10: status
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CLASS_LOCK_BEAN_CLASS_ID_DESC_RID_DESC ON \"CLASS_LOCK_BEAN\"" +
                " (\"CLASS_ID\" DESC,\"RID\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The index goes away with the table in SQLite, and without ifExists a missing table makes
        // this throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_LOCK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassLockBean entity) {
        // A null String field skips its bind, so clearing first is what leaves that parameter NULL
        // rather than holding the previous bean's value on the reused statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, letting AUTOINCREMENT assign the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getRid());
 
        String lockName = entity.getLockName();
        if (lockName != null) {
            stmt.bindString(4, lockName);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
        // The int fields are bound at parameters 7 through 11, one past their column indexes 6
        // through 10.
        stmt.bindLong(7, entity.getSkipHoli());
        stmt.bindLong(8, entity.getFrequency());
        stmt.bindLong(9, entity.getGroupId());
        stmt.bindLong(10, entity.getInCall());
        stmt.bindLong(11, entity.getStatus());
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, for the platform statement type, so a
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassLockBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getRid());
 
        String lockName = entity.getLockName();
        if (lockName != null) {
            stmt.bindString(4, lockName);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
        stmt.bindLong(7, entity.getSkipHoli());
        stmt.bindLong(8, entity.getFrequency());
        stmt.bindLong(9, entity.getGroupId());
        stmt.bindLong(10, entity.getInCall());
        stmt.bindLong(11, entity.getStatus());
    }

    /**
     * The key sits at column 0 relative to offset, where this bean's columns begin in the cursor
     * row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override    
    public ClassLockBean readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+10 in Properties order; with offset 4, for
        // example, lockName comes from cursor column 7 and status from column 14.
        ClassLockBean entity = new ClassLockBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classId
            cursor.getLong(offset + 2), // rid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lockName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endTime
            cursor.getInt(offset + 6), // skipHoli
            cursor.getInt(offset + 7), // frequency
            cursor.getInt(offset + 8), // groupId
            cursor.getInt(offset + 9), // inCall
            cursor.getInt(offset + 10) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClassLockBean entity, int offset) {
        // Overwrites every field of an existing bean from the row, setting id to null when _id is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setLockName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSkipHoli(cursor.getInt(offset + 6));
        entity.setFrequency(cursor.getInt(offset + 7));
        entity.setGroupId(cursor.getInt(offset + 8));
        entity.setInCall(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ClassLockBean entity, long rowId) {
        // Copies the rowid of the insert into the bean, so a bean inserted without an id then
        // carries its key.
        entity.setId(Long.valueOf(rowId));
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClassLockBean entity) {
        // Returns null both for a null entity and for a bean that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ClassLockBean entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True because this DAO changes beans in place: updateKeyAfterInsert sets the id, and the
        // three-argument readEntity overwrites every field.
        return true;
    }
    
}
