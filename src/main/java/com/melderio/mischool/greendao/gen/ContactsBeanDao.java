/*
 * Maps ContactsBean objects to the CONTACTS_BEAN table for greenDAO's AbstractDao, with the key
 * field contactsId stored in the _id column. It creates and drops the table, binds an entity into
 * insert and update statements, and reads cursor rows back into new or existing entities. All of
 * these follow one column order: a Property's ordinal is its CREATE TABLE position and its cursor
 * position from offset, and its bind position is one higher. The only primitive field is
 * contactsType; the other ten non-key fields are nullable text.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ContactsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CONTACTS_BEAN".
*/
public class ContactsBeanDao extends AbstractDao<ContactsBean, Long> {

    /**
     * This name has to match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "CONTACTS_BEAN";

    /**
     * Properties of entity ContactsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is named contactsId but is stored in the _id column. As a boxed Long it can be
         * null before the first insert.
         */
        public final static Property ContactsId = new Property(0, Long.class, "contactsId", true, "_id");
        /**
         * contactsType is an int, so it is stored NOT NULL and defaults to 0 when unset.
         */
        public final static Property ContactsType = new Property(1, int.class, "contactsType", false, "CONTACTS_TYPE");
        /**
         * Every remaining property is a String in a nullable TEXT column, so null round-trips as
         * NULL.
         */
        public final static Property ContactsSortKey = new Property(2, String.class, "contactsSortKey", false, "CONTACTS_SORT_KEY");
        public final static Property ContactsName = new Property(3, String.class, "contactsName", false, "CONTACTS_NAME");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property ContactsPic = new Property(5, String.class, "contactsPic", false, "CONTACTS_PIC");
        public final static Property ContactsPhone = new Property(6, String.class, "contactsPhone", false, "CONTACTS_PHONE");
        public final static Property ContactsAddress = new Property(7, String.class, "contactsAddress", false, "CONTACTS_ADDRESS");
        public final static Property GroupTagId = new Property(8, String.class, "groupTagId", false, "GROUP_TAG_ID");
        public final static Property CreateTime = new Property(9, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ContactsNote = new Property(10, String.class, "contactsNote", false, "CONTACTS_NOTE");
    }


    /**
     * Passes the table config and the owning SchoolDaoSession to AbstractDao, which uses them for
     * every statement and query.
     */
    public ContactsBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched; otherwise a repeat call
        // fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so for a NULL id SQLite takes the
        // largest current id plus one. After the highest row is deleted, that id can be given out
        // again; with rows 1 to 5 and row 5 deleted, the next insert gets 5.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: contactsId
                "\"CONTACTS_TYPE\" INTEGER NOT NULL ," + // 1: contactsType
                "\"CONTACTS_SORT_KEY\" TEXT," + // 2: contactsSortKey
                "\"CONTACTS_NAME\" TEXT," + // 3: contactsName
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"CONTACTS_PIC\" TEXT," + // 5: contactsPic
                "\"CONTACTS_PHONE\" TEXT," + // 6: contactsPhone
                "\"CONTACTS_ADDRESS\" TEXT," + // 7: contactsAddress
                "\"GROUP_TAG_ID\" TEXT," + // 8: groupTagId
                "\"CREATE_TIME\" TEXT," + // 9: createTime
                "\"CONTACTS_NOTE\" TEXT);"); // 10: contactsNote
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Each value goes to its ordinal plus one: contactsType, ordinal 1, goes to position 2, and
     * contactsNote, ordinal 10, goes to 11.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactsBean entity) {
        // This resets all eleven parameters to NULL, so any string skipped below is stored as NULL
        // rather than reusing an earlier value.
        stmt.clearBindings();
 
        Long contactsId = entity.getContactsId();
        // Leaving the key unbound makes SQLite choose the id on insert, as described at
        // createTable.
        if (contactsId != null) {
            stmt.bindLong(1, contactsId);
        }
        // contactsType is primitive, so no null check is needed for this NOT NULL column.
        stmt.bindLong(2, entity.getContactsType());
 
        String contactsSortKey = entity.getContactsSortKey();
        // Each text field is bound only when non-null; otherwise its parameter stays NULL from the
        // clearBindings call.
        if (contactsSortKey != null) {
            stmt.bindString(3, contactsSortKey);
        }
 
        String contactsName = entity.getContactsName();
        if (contactsName != null) {
            stmt.bindString(4, contactsName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String contactsPic = entity.getContactsPic();
        if (contactsPic != null) {
            stmt.bindString(6, contactsPic);
        }
 
        String contactsPhone = entity.getContactsPhone();
        if (contactsPhone != null) {
            stmt.bindString(7, contactsPhone);
        }
 
        String contactsAddress = entity.getContactsAddress();
        if (contactsAddress != null) {
            stmt.bindString(8, contactsAddress);
        }
 
        String groupTagId = entity.getGroupTagId();
        if (groupTagId != null) {
            stmt.bindString(9, groupTagId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }
 
        String contactsNote = entity.getContactsNote();
        if (contactsNote != null) {
            stmt.bindString(11, contactsNote);
        }
    }

    /**
     * Binds the same columns for an Android SQLiteStatement; both versions must change together or
     * the two paths store different data.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactsBean entity) {
        stmt.clearBindings();
 
        Long contactsId = entity.getContactsId();
        if (contactsId != null) {
            stmt.bindLong(1, contactsId);
        }
        stmt.bindLong(2, entity.getContactsType());
 
        String contactsSortKey = entity.getContactsSortKey();
        if (contactsSortKey != null) {
            stmt.bindString(3, contactsSortKey);
        }
 
        String contactsName = entity.getContactsName();
        if (contactsName != null) {
            stmt.bindString(4, contactsName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String contactsPic = entity.getContactsPic();
        if (contactsPic != null) {
            stmt.bindString(6, contactsPic);
        }
 
        String contactsPhone = entity.getContactsPhone();
        if (contactsPhone != null) {
            stmt.bindString(7, contactsPhone);
        }
 
        String contactsAddress = entity.getContactsAddress();
        if (contactsAddress != null) {
            stmt.bindString(8, contactsAddress);
        }
 
        String groupTagId = entity.getGroupTagId();
        if (groupTagId != null) {
            stmt.bindString(9, groupTagId);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }
 
        String contactsNote = entity.getContactsNote();
        if (contactsNote != null) {
            stmt.bindString(11, contactsNote);
        }
    }

    /**
     * Reads only _id at offset and returns null when it is NULL, without building the entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from columns offset through offset+10; with offset 4, for example,
     * contactsType is column 5 and contactsNote is column 14. Only contactsType is read without an
     * isNull check, because its column is NOT NULL.
     */
    @Override
    public ContactsBean readEntity(Cursor cursor, int offset) {
        ContactsBean entity = new ContactsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // contactsId
            cursor.getInt(offset + 1), // contactsType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactsSortKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contactsName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contactsPic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // contactsPhone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // contactsAddress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // groupTagId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // contactsNote
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance, key included, using the same column order as
     * the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, ContactsBean entity, int offset) {
        entity.setContactsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContactsType(cursor.getInt(offset + 1));
        entity.setContactsSortKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContactsName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContactsPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContactsPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContactsAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupTagId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContactsNote(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /**
     * Stores the rowId from the insert in contactsId, so later updates and deletes can find the
     * row; a new contact stored as row 12 gets contactsId 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(ContactsBean entity, long rowId) {
        entity.setContactsId(rowId);
        return rowId;
    }

    /**
     * A null entity returns null here instead of throwing.
     */
    @Override
    public Long getKey(ContactsBean entity) {
        if(entity != null) {
            return entity.getContactsId();
        } else {
            return null;
        }
    }

    /**
     * Reads contactsId directly, so a null entity is not accepted; false means no key has been
     * set.
     */
    @Override
    public boolean hasKey(ContactsBean entity) {
        return entity.getContactsId() != null;
    }

    /**
     * True because ContactsBean has setters, so readEntity and updateKeyAfterInsert can change an
     * existing instance in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
