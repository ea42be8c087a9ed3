/*
 * Maps UserBean objects to rows of the USER_BEAN table and back. createTable and dropTable manage
 * the table itself. The bindValues overloads write an entity into an insert or update statement,
 * the readEntity methods rebuild one from a cursor row, and the key methods tie the entity's
 * userId to the _id primary key. Column positions are shared across all of these: Properties
 * ordinal n is cursor column offset+n and statement parameter n+1.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    /**
     * Table name used by the CREATE and DROP statements and by the base DAO when it builds its own
     * SQL.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the pk flag make userId the key. It is stored in _id, so it matches the
         * long key type of this DAO.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property ImgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
        public final static Property PhoneNum = new Property(4, String.class, "phoneNum", false, "PHONE_NUM");
        /**
         * A primitive boolean, so the column is NOT NULL and always holds 0 or 1.
         */
        public final static Property IsOpenGesture = new Property(5, boolean.class, "isOpenGesture", false, "IS_OPEN_GESTURE");
        public final static Property GesturePassword = new Property(6, String.class, "gesturePassword", false, "GESTURE_PASSWORD");
    }


    public UserBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when asked. Without it, creating over an existing USER_BEAN
        // table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY on _id makes it SQLite's row id, which is why an insert with no
        // userId still gets a key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"TOKEN\" TEXT," + // 2: token
                "\"IMG_URL\" TEXT," + // 3: imgUrl
                "\"PHONE_NUM\" TEXT," + // 4: phoneNum
                "\"IS_OPEN_GESTURE\" INTEGER NOT NULL ," + // 5: isOpenGesture
                "\"GESTURE_PASSWORD\" TEXT);"); // 6: gesturePassword
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes the statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Parameter indexes are 1-based, so property ordinal n goes to index n+1. The clearBindings
     * call matters because statements are reused: a null field is simply not bound, and without
     * the clear it would keep the previous entity's value instead of being written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        stmt.clearBindings();
 
        // A null userId leaves parameter 1 NULL, and SQLite then assigns the next row id on
        // insert.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(5, phoneNum);
        }
        // Bound unconditionally because the column is NOT NULL. True is written as 1 and false as
        // 0.
        stmt.bindLong(6, entity.getIsOpenGesture() ? 1L: 0L);
 
        String gesturePassword = entity.getGesturePassword();
        if (gesturePassword != null) {
            stmt.bindString(7, gesturePassword);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement. Both must
     * keep the same parameter order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(5, phoneNum);
        }
        stmt.bindLong(6, entity.getIsOpenGesture() ? 1L: 0L);
 
        String gesturePassword = entity.getGesturePassword();
        if (gesturePassword != null) {
            stmt.bindString(7, gesturePassword);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is the first column of this entity in the cursor, which is not zero when the row
        // comes from a wider query. The key is column offset+0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, for example offset 0 with IS_OPEN_GESTURE = 1 gives
        // isOpenGesture true. Any NULL text column becomes a null field.
        UserBean bean = new UserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phoneNum
            cursor.getShort(offset + 5) != 0, // isOpenGesture
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // gesturePassword
        );
        return bean;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Overwrites every field of an existing object from the row, which is how a cached entity
        // is refreshed in place rather than replaced.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads as true, not only 1.
        entity.setIsOpenGesture(cursor.getShort(offset + 5) != 0);
        entity.setGesturePassword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // After an insert the row id SQLite assigned becomes the entity's userId. Because _id
        // aliases the row id, this equals the stored key.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserBean entity) {
        // Unlike getKey, this dereferences the entity, so it expects a non-null argument.
        return entity.getUserId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base DAO run update and refresh calls for this entity.
        return true;
    }
    
}
