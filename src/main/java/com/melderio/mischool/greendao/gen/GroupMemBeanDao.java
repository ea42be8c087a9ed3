/*
 * Saves GroupMemBean objects as rows of the SQLite table GROUP_MEM_BEAN through greenDAO's
 * AbstractDao, with recordId as an auto-assigned _id key. Each row carries groupId and memberId as
 * NOT NULL longs, memberType and op as NOT NULL ints, and memberName and headImage as nullable
 * text. All reading and writing relies on one column order: ordinal n in Properties is bind index
 * n+1 and cursor column offset+n. A null recordId lets SQLite choose the id on insert, which
 * updateKeyAfterInsert then writes back into the object.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.GroupMemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "GROUP_MEM_BEAN".
*/
public class GroupMemBeanDao extends AbstractDao<GroupMemBean, Long> {

    public static final String TABLENAME = "GROUP_MEM_BEAN";

    /**
     * Properties of entity GroupMemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property RecordId = new Property(0, Long.class, "recordId", true, "_id");
        /**
         * GROUP_ID is a plain NOT NULL integer; the table declares no foreign key or index on it,
         * so SQLite scans the table for queries filtering by this property.
         */
        public final static Property GroupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public final static Property MemberType = new Property(2, int.class, "memberType", false, "MEMBER_TYPE");
        public final static Property MemberId = new Property(3, long.class, "memberId", false, "MEMBER_ID");
        public final static Property MemberName = new Property(4, String.class, "memberName", false, "MEMBER_NAME");
        public final static Property HeadImage = new Property(5, String.class, "headImage", false, "HEAD_IMAGE");
        public final static Property Op = new Property(6, int.class, "op", false, "OP");
    }


    public GroupMemBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps record ids from being reused after deletes; nothing in the schema
        // prevents two rows with the same GROUP_ID and MEMBER_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: recordId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"MEMBER_TYPE\" INTEGER NOT NULL ," + // 2: memberType
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 3: memberId
                "\"MEMBER_NAME\" TEXT," + // 4: memberName
                "\"HEAD_IMAGE\" TEXT," + // 5: headImage
                "\"OP\" INTEGER NOT NULL );"); // 6: op
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMemBean entity) {
        // Needed because memberName and headImage are bound only when set; clearing makes a
        // skipped index NULL instead of the last entity's value.
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getMemberType());
        // memberId is a long read back with getLong, while memberType and OP are ints read with
        // getInt; changing a field's type means changing both the bind and the read side.
        stmt.bindLong(4, entity.getMemberId());
 
        String memberName = entity.getMemberName();
        if (memberName != null) {
            stmt.bindString(5, memberName);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(6, headImage);
        }
        stmt.bindLong(7, entity.getOp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMemBean entity) {
        // Same seven bindings for a framework SQLiteStatement, in the same order as the overload
        // above.
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getMemberType());
        stmt.bindLong(4, entity.getMemberId());
 
        String memberName = entity.getMemberName();
        if (memberName != null) {
            stmt.bindString(5, memberName);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(6, headImage);
        }
        stmt.bindLong(7, entity.getOp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, which start at offset in the cursor
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupMemBean readEntity(Cursor cursor, int offset) {
        // Builds the object in column order; only recordId, memberName and headImage can come back
        // null.
        GroupMemBean entity = new GroupMemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.getLong(offset + 1), // groupId
            cursor.getInt(offset + 2), // memberType
            cursor.getLong(offset + 3), // memberId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // memberName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // headImage
            cursor.getInt(offset + 6) // op
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMemBean entity, int offset) {
        // Refreshes an existing instance in place, field by field, using the same columns as the
        // constructor path.
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setMemberType(cursor.getInt(offset + 2));
        entity.setMemberId(cursor.getLong(offset + 3));
        entity.setMemberName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOp(cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupMemBean entity, long rowId) {
        // Stores the id SQLite assigned so the object can be updated or deleted by key afterwards.
        entity.setRecordId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMemBean entity) {
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMemBean entity) {
        // Requires a non-null entity; returns false until recordId is set, either by the caller or
        // after insert.
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
