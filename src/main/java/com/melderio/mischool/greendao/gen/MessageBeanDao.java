/*
 * Maps MessageBean objects to rows of the MESSAGE_BEAN SQLite table for greenDAO's base DAO, which
 * drives all reads and writes through the methods here. createTable and dropTable manage the
 * schema. The two bindValues overloads copy an entity's fields into the parameters of an insert or
 * update statement. readKey and the two readEntity methods turn a cursor row back into a key or an
 * entity, and updateKeyAfterInsert, getKey and hasKey keep the entity's messageId in step with its
 * row id. Every method relies on one column order, in which property ordinal n is statement
 * parameter n + 1 and cursor column offset + n, so adding or moving a field means editing
 * Properties, the CREATE statement, both bindValues and both readEntity methods together.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.MessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "MESSAGE_BEAN".
*/
public class MessageBeanDao extends AbstractDao<MessageBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE_BEAN";

    /**
     * Properties of entity MessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the position the bind and read methods use, so messageId at 0 is bound as
         * parameter 1 and read from offset + 0. The boxed Long key lets an unsaved message have no
         * id, while the primitive types match NOT NULL columns.
         */
        public final static Property MessageId = new Property(0, Long.class, "messageId", true, "_id");
        public final static Property ChatType = new Property(1, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property MessageType = new Property(2, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property UserPic = new Property(5, String.class, "userPic", false, "USER_PIC");
        public final static Property GroupId = new Property(6, long.class, "groupId", false, "GROUP_ID");
        public final static Property ReuserId = new Property(7, long.class, "reuserId", false, "REUSER_ID");
        public final static Property ReuserName = new Property(8, String.class, "reuserName", false, "REUSER_NAME");
        public final static Property ReuserPic = new Property(9, String.class, "reuserPic", false, "REUSER_PIC");
        /**
         * Mcontent at ordinal 10 shows the shift between the two index bases: it is bound to
         * parameter 11 and read from cursor column offset + 10.
         */
        public final static Property Mcontent = new Property(10, String.class, "mcontent", false, "MCONTENT");
        public final static Property LocalityContent = new Property(11, String.class, "localityContent", false, "LOCALITY_CONTENT");
        public final static Property CreateTime = new Property(12, String.class, "createTime", false, "CREATE_TIME");
        public final static Property IsRead = new Property(13, int.class, "isRead", false, "IS_READ");
        public final static Property IsSend = new Property(14, int.class, "isSend", false, "IS_SEND");
        public final static Property MessageSize = new Property(15, int.class, "messageSize", false, "MESSAGE_SIZE");
        public final static Property SubCode = new Property(16, int.class, "subCode", false, "SUB_CODE");
        public final static Property SendType = new Property(17, int.class, "sendType", false, "SEND_TYPE");
        public final static Property ReceType = new Property(18, int.class, "receType", false, "RECE_TYPE");
        public final static Property SubGroup = new Property(19, int.class, "subGroup", false, "SUB_GROUP");
        public final static Property TypeCode = new Property(20, int.class, "typeCode", false, "TYPE_CODE");
        public final static Property DistinctName = new Property(21, String.class, "distinctName", false, "DISTINCT_NAME");
        public final static Property Sequence = new Property(22, int.class, "sequence", false, "SEQUENCE");
        public final static Property AudioPlay = new Property(23, int.class, "audioPlay", false, "AUDIO_PLAY");
    }


    /**
     * Passes the table config and owning session straight to the base class; this DAO keeps no
     * instance state of its own.
     */
    public MessageBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing with an SQLite
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite never reuse an id, even after the newest row is
        // deleted, unlike the plain INTEGER PRIMARY KEY of the other tables shown. Columns backing
        // primitive fields are NOT NULL, while TEXT columns accept NULL for null strings.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: messageId
                "\"CHAT_TYPE\" INTEGER NOT NULL ," + // 1: chatType
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 2: messageType
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"USER_PIC\" TEXT," + // 5: userPic
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 6: groupId
                "\"REUSER_ID\" INTEGER NOT NULL ," + // 7: reuserId
                "\"REUSER_NAME\" TEXT," + // 8: reuserName
                "\"REUSER_PIC\" TEXT," + // 9: reuserPic
                "\"MCONTENT\" TEXT," + // 10: mcontent
                "\"LOCALITY_CONTENT\" TEXT," + // 11: localityContent
                "\"CREATE_TIME\" TEXT," + // 12: createTime
                "\"IS_READ\" INTEGER NOT NULL ," + // 13: isRead
                "\"IS_SEND\" INTEGER NOT NULL ," + // 14: isSend
                "\"MESSAGE_SIZE\" INTEGER NOT NULL ," + // 15: messageSize
                "\"SUB_CODE\" INTEGER NOT NULL ," + // 16: subCode
                "\"SEND_TYPE\" INTEGER NOT NULL ," + // 17: sendType
                "\"RECE_TYPE\" INTEGER NOT NULL ," + // 18: receType
                "\"SUB_GROUP\" INTEGER NOT NULL ," + // 19: subGroup
                "\"TYPE_CODE\" INTEGER NOT NULL ," + // 20: typeCode
                "\"DISTINCT_NAME\" TEXT," + // 21: distinctName
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 22: sequence
                "\"AUDIO_PLAY\" INTEGER NOT NULL );"); // 23: audioPlay
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error; true
        // makes that case silent. Either way every stored message is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the statement the base class prepared for an insert or update, putting ordinal n at
     * parameter n + 1. Null Long and String fields are skipped rather than bound, which leaves
     * those parameters NULL thanks to the clearBindings call first.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        // Statements are reused across entities, so without this a skipped null field would keep
        // the previous entity's value; a message with a null userName saved right after one whose
        // userName was "x" would be stored with "x".
        stmt.clearBindings();
 
        Long messageId = entity.getMessageId();
        // A null messageId leaves parameter 1 NULL, so on insert SQLite assigns the next id, which
        // updateKeyAfterInsert then writes back into the entity.
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }
        stmt.bindLong(2, entity.getChatType());
        stmt.bindLong(3, entity.getMessageType());
        stmt.bindLong(4, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String userPic = entity.getUserPic();
        if (userPic != null) {
            stmt.bindString(6, userPic);
        }
        stmt.bindLong(7, entity.getGroupId());
        stmt.bindLong(8, entity.getReuserId());
 
        String reuserName = entity.getReuserName();
        if (reuserName != null) {
            stmt.bindString(9, reuserName);
        }
 
        String reuserPic = entity.getReuserPic();
        if (reuserPic != null) {
            stmt.bindString(10, reuserPic);
        }
 
        String mcontent = entity.getMcontent();
        if (mcontent != null) {
            stmt.bindString(11, mcontent);
        }
 
        String localityContent = entity.getLocalityContent();
        if (localityContent != null) {
            stmt.bindString(12, localityContent);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(13, createTime);
        }
        // These int fields are bound unconditionally, widened to long, because primitive fields
        // can't be null, matching their NOT NULL columns.
        stmt.bindLong(14, entity.getIsRead());
        stmt.bindLong(15, entity.getIsSend());
        stmt.bindLong(16, entity.getMessageSize());
        stmt.bindLong(17, entity.getSubCode());
        stmt.bindLong(18, entity.getSendType());
        stmt.bindLong(19, entity.getReceType());
        stmt.bindLong(20, entity.getSubGroup());
        stmt.bindLong(21, entity.getTypeCode());
 
        String distinctName = entity.getDistinctName();
        if (distinctName != null) {
            stmt.bindString(22, distinctName);
        }
        stmt.bindLong(23, entity.getSequence());
        stmt.bindLong(24, entity.getAudioPlay());
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's raw SQLiteStatement. The two
     * must stay identical, or what is stored would depend on which statement type the base class
     * used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        // Cleared for the same reason as in the other overload: a skipped null field must end up
        // NULL, not the prior entity's value.
        stmt.clearBindings();
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }
        stmt.bindLong(2, entity.getChatType());
        stmt.bindLong(3, entity.getMessageType());
        stmt.bindLong(4, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String userPic = entity.getUserPic();
        if (userPic != null) {
            stmt.bindString(6, userPic);
        }
        stmt.bindLong(7, entity.getGroupId());
        stmt.bindLong(8, entity.getReuserId());
 
        String reuserName = entity.getReuserName();
        if (reuserName != null) {
            stmt.bindString(9, reuserName);
        }
 
        String reuserPic = entity.getReuserPic();
        if (reuserPic != null) {
            stmt.bindString(10, reuserPic);
        }
 
        String mcontent = entity.getMcontent();
        if (mcontent != null) {
            stmt.bindString(11, mcontent);
        }
 
        String localityContent = entity.getLocalityContent();
        if (localityContent != null) {
            stmt.bindString(12, localityContent);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(13, createTime);
        }
        stmt.bindLong(14, entity.getIsRead());
        stmt.bindLong(15, entity.getIsSend());
        stmt.bindLong(16, entity.getMessageSize());
        stmt.bindLong(17, entity.getSubCode());
        stmt.bindLong(18, entity.getSendType());
        stmt.bindLong(19, entity.getReceType());
        stmt.bindLong(20, entity.getSubGroup());
        stmt.bindLong(21, entity.getTypeCode());
 
        String distinctName = entity.getDistinctName();
        if (distinctName != null) {
            stmt.bindString(22, distinctName);
        }
        stmt.bindLong(23, entity.getSequence());
        stmt.bindLong(24, entity.getAudioPlay());
    }

    /**
     * The key is always the first of this entity's columns, so it is read at offset + 0. A NULL
     * there yields a null key rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one row, where offset is the index of this entity's first column,
     * so the same reader still works when other columns precede it in the row. Nullable columns
     * are checked with isNull first, and NOT NULL columns are read directly. For example, userName
     * is column 4 with offset 0 and column 9 with offset 5.
     */
    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match the ordinals in
        // Properties.
        MessageBean entity = new MessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // messageId
            cursor.getInt(offset + 1), // chatType
            cursor.getInt(offset + 2), // messageType
            cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userPic
            cursor.getLong(offset + 6), // groupId
            cursor.getLong(offset + 7), // reuserId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reuserName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reuserPic
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mcontent
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // localityContent
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createTime
            cursor.getInt(offset + 13), // isRead
            cursor.getInt(offset + 14), // isSend
            cursor.getInt(offset + 15), // messageSize
            cursor.getInt(offset + 16), // subCode
            cursor.getInt(offset + 17), // sendType
            cursor.getInt(offset + 18), // receType
            cursor.getInt(offset + 19), // subGroup
            cursor.getInt(offset + 20), // typeCode
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // distinctName
            cursor.getInt(offset + 22), // sequence
            cursor.getInt(offset + 23) // audioPlay
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one,
     * so unsaved in-memory changes to that object are lost. It reads the same columns as the
     * constructor-based version.
     */
    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatType(cursor.getInt(offset + 1));
        entity.setMessageType(cursor.getInt(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupId(cursor.getLong(offset + 6));
        entity.setReuserId(cursor.getLong(offset + 7));
        entity.setReuserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReuserPic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMcontent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocalityContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsRead(cursor.getInt(offset + 13));
        entity.setIsSend(cursor.getInt(offset + 14));
        entity.setMessageSize(cursor.getInt(offset + 15));
        entity.setSubCode(cursor.getInt(offset + 16));
        entity.setSendType(cursor.getInt(offset + 17));
        entity.setReceType(cursor.getInt(offset + 18));
        entity.setSubGroup(cursor.getInt(offset + 19));
        entity.setTypeCode(cursor.getInt(offset + 20));
        entity.setDistinctName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSequence(cursor.getInt(offset + 22));
        entity.setAudioPlay(cursor.getInt(offset + 23));
     }

    /**
     * Receives the row id SQLite returned for an insert. Storing it as messageId makes the entity
     * refer to its new row, so later updates and deletes by key address that row, and the same
     * value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MessageBean entity, long rowId) {
        entity.setMessageId(rowId);
        return rowId;
    }

    /**
     * Null-safe: a null entity gives null, and so does an entity that was never inserted and has
     * no messageId.
     */
    @Override
    public Long getKey(MessageBean entity) {
        if(entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls the entity directly, so the entity must not be null. It returns
     * false for a message that has no id yet.
     */
    @Override
    public boolean hasKey(MessageBean entity) {
        return entity.getMessageId() != null;
    }

    /**
     * Returns true because the entity's fields are settable, so the base class may write into
     * existing objects, such as setting the id after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
