/*
 * Persists GroupBean objects in the SQLite table GROUP_BEAN via greenDAO's AbstractDao, using
 * groupId as the _id primary key. Eight of the eleven columns are nullable TEXT and three are NOT
 * NULL integers (groupType, subCode, ownerId), matching which fields are objects and which are
 * primitives. Properties, createTable, the bindValues overloads and the readEntity methods all
 * depend on the same column order, where ordinal n means bind index n+1 and cursor position
 * offset+n. After an insert, updateKeyAfterInsert writes SQLite's row id into groupId, and hasKey
 * and getKey read it back for AbstractDao.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.GroupBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "GROUP_BEAN".
*/
public class GroupBeanDao extends AbstractDao<GroupBean, Long> {

    public static final String TABLENAME = "GROUP_BEAN";

    /**
     * Properties of entity GroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is _id even though the field is groupId; queries by key go through this
         * property.
         */
        public final static Property GroupId = new Property(0, Long.class, "groupId", true, "_id");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupNotice = new Property(2, String.class, "groupNotice", false, "GROUP_NOTICE");
        public final static Property GroupIcon = new Property(3, String.class, "groupIcon", false, "GROUP_ICON");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Creator = new Property(5, String.class, "creator", false, "CREATOR");
        public final static Property GroupType = new Property(6, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property SubCode = new Property(7, int.class, "subCode", false, "SUB_CODE");
        public final static Property SortLetters = new Property(8, String.class, "sortLetters", false, "SORT_LETTERS");
        public final static Property Urls = new Property(9, String.class, "urls", false, "URLS");
        /**
         * OWNER_ID, ordinal 10, is the last column, bound at index 11 and read at offset+10.
         */
        public final static Property OwnerId = new Property(10, long.class, "ownerId", false, "OWNER_ID");
    }


    public GroupBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the AUTOINCREMENT tables, _id here is a plain INTEGER PRIMARY KEY. A groupId set
        // on the object is stored as given, and inserting a second row with the same groupId
        // violates the key. When groupId is null, SQLite picks one more than the current largest
        // id, so the id of a deleted last row can come back.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: groupId
                "\"GROUP_NAME\" TEXT," + // 1: groupName
                "\"GROUP_NOTICE\" TEXT," + // 2: groupNotice
                "\"GROUP_ICON\" TEXT," + // 3: groupIcon
                "\"CREATE_TIME\" TEXT," + // 4: createTime
                "\"CREATOR\" TEXT," + // 5: creator
                "\"GROUP_TYPE\" INTEGER NOT NULL ," + // 6: groupType
                "\"SUB_CODE\" INTEGER NOT NULL ," + // 7: subCode
                "\"SORT_LETTERS\" TEXT," + // 8: sortLetters
                "\"URLS\" TEXT," + // 9: urls
                "\"OWNER_ID\" INTEGER NOT NULL );"); // 10: ownerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupBean entity) {
        // Clearing is needed because eight String fields are bound only when non-null; a skipped
        // index must end up NULL, not keep a value from the previous group written with this
        // statement.
        stmt.clearBindings();
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        String groupNotice = entity.getGroupNotice();
        if (groupNotice != null) {
            stmt.bindString(3, groupNotice);
        }
 
        String groupIcon = entity.getGroupIcon();
        if (groupIcon != null) {
            stmt.bindString(4, groupIcon);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(6, creator);
        }
        // The int fields groupType and subCode are widened to long, since integers are bound only
        // through bindLong.
        stmt.bindLong(7, entity.getGroupType());
        stmt.bindLong(8, entity.getSubCode());
 
        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(9, sortLetters);
        }
 
        String urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(10, urls);
        }
        // ownerId is a primitive long and is always bound, so OWNER_ID never receives NULL from
        // this code.
        stmt.bindLong(11, entity.getOwnerId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupBean entity) {
        // Mirrors the DatabaseStatement overload for a framework SQLiteStatement; any column added
        // to one must be added to the other at the same index.
        stmt.clearBindings();
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        String groupNotice = entity.getGroupNotice();
        if (groupNotice != null) {
            stmt.bindString(3, groupNotice);
        }
 
        String groupIcon = entity.getGroupIcon();
        if (groupIcon != null) {
            stmt.bindString(4, groupIcon);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(6, creator);
        }
        stmt.bindLong(7, entity.getGroupType());
        stmt.bindLong(8, entity.getSubCode());
 
        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(9, sortLetters);
        }
 
        String urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(10, urls);
        }
        stmt.bindLong(11, entity.getOwnerId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the groupId key from the first column of this entity's block in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the eleven columns in order. Every TEXT column is
        // null-checked, so NULL becomes a null String, while the three integer columns are read
        // directly because the schema forbids NULL there.
        GroupBean entity = new GroupBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupNotice
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupIcon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // creator
            cursor.getInt(offset + 6), // groupType
            cursor.getInt(offset + 7), // subCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sortLetters
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // urls
            cursor.getLong(offset + 10) // ownerId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupBean entity, int offset) {
        // Overwrites every field of an existing GroupBean from the row, so no value from its
        // previous state survives.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupNotice(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreator(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupType(cursor.getInt(offset + 6));
        entity.setSubCode(cursor.getInt(offset + 7));
        entity.setSortLetters(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUrls(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOwnerId(cursor.getLong(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupBean entity, long rowId) {
        // rowId equals the groupId bound at insert when one was set; when it was null, this copies
        // the id SQLite chose.
        entity.setGroupId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupBean entity) {
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupBean entity) {
        // entity must not be null here; a null groupId means no row has been written for it yet.
        return entity.getGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that GroupBean objects can be changed in place through
        // their setters.
        return true;
    }

}
