/*
 * Maps ClassAttendanceBean objects to rows of one SQLite table through hooks that greenDAO's
 * AbstractDao calls. Properties gives each column an ordinal, and createTable lays the columns out
 * in that same order. The two bindValues methods fill statement slots at ordinal plus one, and the
 * readEntity methods read cursor columns at offset plus ordinal, so these three orders must agree.
 * After an insert the new row id is written back into the entity, which then has a key and can be
 * updated.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ClassAttendanceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CLASS_ATTENDANCE_BEAN".
*/
public class ClassAttendanceBeanDao extends AbstractDao<ClassAttendanceBean, Long> {

    public static final String TABLENAME = "CLASS_ATTENDANCE_BEAN";

    /**
     * Properties of entity ClassAttendanceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only nullable column, and the primary key that greenDAO uses to look up and identify
         * rows.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, long.class, "cid", false, "CID");
        public final static Property Rid = new Property(2, long.class, "rid", false, "RID");
        public final static Property Did = new Property(3, long.class, "did", false, "DID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        /**
         * The column name is quoted everywhere in the SQL, which lets it be INDEX even though that
         * word is an SQL keyword.
         */
        public final static Property Index = new Property(6, int.class, "index", false, "INDEX");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
    }


    public ClassAttendanceBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_ATTENDANCE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"DID\" INTEGER NOT NULL ," + // 3: did
                "\"NAME\" TEXT," + // 4: name
                "\"DATE\" TEXT," + // 5: date
                "\"INDEX\" INTEGER NOT NULL ," + // 6: index
                "\"STATUS\" INTEGER NOT NULL );"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_ATTENDANCE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassAttendanceBean entity) {
        // Clears the previous row's values first because the statement is reused; any null field
        // below is then left unbound and stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so the AUTOINCREMENT column assigns the next row id on
        // insert.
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
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        // Slots are 1-based: index has ordinal 6 and goes to slot 7, and status has ordinal 7 and
        // goes to slot 8.
        stmt.bindLong(7, entity.getIndex());
        stmt.bindLong(8, entity.getStatus());
    }

    /**
     * Makes the same bindings for the Android SQLiteStatement type, so any column change must be
     * made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassAttendanceBean entity) {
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
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        stmt.bindLong(7, entity.getIndex());
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and each column is read at
        // offset plus its ordinal; with offset 0, date is read at index 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassAttendanceBean readEntity(Cursor cursor, int offset) {
        ClassAttendanceBean entity = new ClassAttendanceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cid
            cursor.getLong(offset + 2), // rid
            cursor.getLong(offset + 3), // did
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.getInt(offset + 6), // index
            cursor.getInt(offset + 7) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassAttendanceBean entity, int offset) {
        // Fills an existing entity in place, using the same columns and offsets as the constructor
        // form above; null TEXT columns become null strings.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setDid(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIndex(cursor.getInt(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(ClassAttendanceBean entity, long rowId) {
        // Gives the inserted entity the row id that SQLite assigned, so a later update or delete
        // can find it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassAttendanceBean entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassAttendanceBean entity) {
        // Unlike getKey, this reads from the entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on entities of this table.
        return true;
    }

}
