/*
 * Maps ClassJoinBean objects to rows of the CLASS_JOIN_BEAN SQLite table and back for greenDAO's
 * AbstractDao, which calls these hooks during inserts, loads and refreshes. createTable and
 * dropTable run DDL on a Database. The two bindValues methods write an entity into a prepared
 * statement. readKey and both readEntity methods read a cursor row back into an entity. All of
 * them depend on one fixed column order: the Properties ordinal, the CREATE TABLE order and the
 * cursor position relative to offset all agree, and each bind position is that ordinal plus one.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ClassJoinBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CLASS_JOIN_BEAN".
*/
public class ClassJoinBeanDao extends AbstractDao<ClassJoinBean, Long> {

    public static final String TABLENAME = "CLASS_JOIN_BEAN";

    /**
     * Properties of entity ClassJoinBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Id is the only key and is a boxed Long, so it can be null until the entity
         * is first inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, long.class, "cid", false, "CID");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Relation = new Property(5, String.class, "relation", false, "RELATION");
        public final static Property Head = new Property(6, String.class, "head", false, "HEAD");
        public final static Property PhoneNumber = new Property(7, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property PhoneOpen = new Property(8, int.class, "phoneOpen", false, "PHONE_OPEN");
        public final static Property StuId = new Property(9, String.class, "stuId", false, "STU_ID");
        public final static Property Agree = new Property(10, int.class, "agree", false, "AGREE");
        public final static Property Op = new Property(11, int.class, "op", false, "OP");
        public final static Property ClassName = new Property(12, String.class, "className", false, "CLASS_NAME");
    }


    public ClassJoinBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left as it is; when false, a second call
        // fails with an SQLite error. The trailing space keeps the keywords apart from the quoted
        // name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY means a NULL _id gets a new id larger than any
        // id ever used here, so ids of deleted rows are not handed out again. NOT NULL is set on
        // exactly the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_JOIN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" INTEGER NOT NULL ," + // 1: cid
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"NAME\" TEXT," + // 4: name
                "\"RELATION\" TEXT," + // 5: relation
                "\"HEAD\" TEXT," + // 6: head
                "\"PHONE_NUMBER\" TEXT," + // 7: phoneNumber
                "\"PHONE_OPEN\" INTEGER NOT NULL ," + // 8: phoneOpen
                "\"STU_ID\" TEXT," + // 9: stuId
                "\"AGREE\" INTEGER NOT NULL ," + // 10: agree
                "\"OP\" INTEGER NOT NULL ," + // 11: op
                "\"CLASS_NAME\" TEXT);"); // 12: className
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_JOIN_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * SQLite parameters count from 1, so each value goes to its ordinal plus one; for example
     * Name, ordinal 4, is bound at position 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassJoinBean entity) {
        // Clearing first means every parameter skipped below is NULL rather than a value left over
        // from an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert lets SQLite choose the row id, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getType());
 
        String name = entity.getName();
        // A null string stays unbound and is stored as NULL, which readEntity turns back into
        // null.
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(6, relation);
        }
 
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(7, head);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(8, phoneNumber);
        }
        stmt.bindLong(9, entity.getPhoneOpen());
 
        String stuId = entity.getStuId();
        if (stuId != null) {
            stmt.bindString(10, stuId);
        }
        stmt.bindLong(11, entity.getAgree());
        stmt.bindLong(12, entity.getOp());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(13, className);
        }
    }

    /**
     * Does the same binding for a raw Android SQLiteStatement; a column change has to be made in
     * both methods, or the two paths store different data.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassJoinBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCid());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(6, relation);
        }
 
        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(7, head);
        }
 
        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(8, phoneNumber);
        }
        stmt.bindLong(9, entity.getPhoneOpen());
 
        String stuId = entity.getStuId();
        if (stuId != null) {
            stmt.bindString(10, stuId);
        }
        stmt.bindLong(11, entity.getAgree());
        stmt.bindLong(12, entity.getOp());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(13, className);
        }
    }

    /**
     * Reads only the key column at offset and returns null for a NULL _id. offset is where this
     * entity's first column sits in the row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from columns offset through offset+12; with offset 3, for example, cid
     * comes from column 4 and className from column 15. Text columns go through isNull, while the
     * int and long columns are NOT NULL and are read directly.
     */
    @Override
    public ClassJoinBean readEntity(Cursor cursor, int offset) {
        ClassJoinBean entity = new ClassJoinBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cid
            cursor.getLong(offset + 2), // uid
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // relation
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // head
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phoneNumber
            cursor.getInt(offset + 8), // phoneOpen
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // stuId
            cursor.getInt(offset + 10), // agree
            cursor.getInt(offset + 11), // op
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // className
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance with the same mapping, so the object keeps
     * its identity while its data is reloaded.
     */
    @Override
    public void readEntity(Cursor cursor, ClassJoinBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.getLong(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRelation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHead(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoneNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneOpen(cursor.getInt(offset + 8));
        entity.setStuId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAgree(cursor.getInt(offset + 10));
        entity.setOp(cursor.getInt(offset + 11));
        entity.setClassName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    /**
     * Receives the row id of a fresh insert and stores it so that a later update or delete can
     * find the row; an entity inserted as row 42 ends up with id 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(ClassJoinBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassJoinBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so the argument must not be null. It returns false
     * until an id has been set.
     */
    @Override
    public boolean hasKey(ClassJoinBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
