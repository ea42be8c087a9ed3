/*
 * Maps ClassHomeworkBean objects to the CLASS_HOMEWORK_BEAN table, keyed by a Long id in "_id". It
 * has four required integer columns (CLASS_ID, RID, TYPE, NEW_SUBMIT) and six optional text
 * columns. The Properties ordinals, the column order in createTable, the statement parameters in
 * bindValues (ordinal plus one) and the cursor offsets in readEntity must stay aligned, because
 * each is indexed by position, not by name. On insert the entity is bound and SQLite assigns the
 * id when it is null. updateKeyAfterInsert then copies that id back onto the entity.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ClassHomeworkBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CLASS_HOMEWORK_BEAN".
*/
public class ClassHomeworkBeanDao extends AbstractDao<ClassHomeworkBean, Long> {

    public static final String TABLENAME = "CLASS_HOMEWORK_BEAN";

    /**
     * Properties of entity ClassHomeworkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property Rid = new Property(2, long.class, "rid", false, "RID");
        /**
         * Type and NewSubmit are int fields on NOT NULL columns. NewSubmit sits last at ordinal
         * 10, after the text columns, so it is bound at parameter 11 and read at offset + 10.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Course = new Property(4, String.class, "course", false, "COURSE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property EndTime = new Property(6, String.class, "endTime", false, "END_TIME");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Attach = new Property(8, String.class, "attach", false, "ATTACH");
        public final static Property CreateTime = new Property(9, String.class, "createTime", false, "CREATE_TIME");
        public final static Property NewSubmit = new Property(10, int.class, "newSubmit", false, "NEW_SUBMIT");
    }


    public ClassHomeworkBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on "_id" keeps SQLite from reusing the id of a deleted row. The four
        // primitive fields get NOT NULL columns, while the strings get nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_HOMEWORK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"RID\" INTEGER NOT NULL ," + // 2: rid
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"COURSE\" TEXT," + // 4: course
                "\"NAME\" TEXT," + // 5: name
                "\"END_TIME\" TEXT," + // 6: endTime
                "\"CONTENT\" TEXT," + // 7: content
                "\"ATTACH\" TEXT," + // 8: attach
                "\"CREATE_TIME\" TEXT," + // 9: createTime
                "\"NEW_SUBMIT\" INTEGER NOT NULL );"); // 10: newSubmit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_HOMEWORK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassHomeworkBean entity) {
        // Clearing first makes every skipped null string below land as NULL instead of a value
        // left from an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getRid());
        // type is an int widened to long and bound without a null check.
        stmt.bindLong(4, entity.getType());
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(5, course);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(7, endTime);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(9, attach);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }
        // newSubmit is bound after the optional strings. Skipping a null createTime leaves
        // parameter 10 NULL without shifting newSubmit, because every position is given
        // explicitly.
        stmt.bindLong(11, entity.getNewSubmit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassHomeworkBean entity) {
        // Must bind the same values at the same positions as the DatabaseStatement overload.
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
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(7, endTime);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(9, attach);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }
        stmt.bindLong(11, entity.getNewSubmit());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, null when it holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassHomeworkBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches the column order; with offset 0,
        // endTime (ordinal 6) comes from column 6 and newSubmit from column 10. The integer
        // columns are read without an isNull check since the schema forbids NULL there.
        ClassHomeworkBean entity = new ClassHomeworkBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classId
            cursor.getLong(offset + 2), // rid
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // course
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // endTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // attach
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createTime
            cursor.getInt(offset + 10) // newSubmit
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassHomeworkBean entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setRid(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setCourse(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEndTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAttach(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNewSubmit(cursor.getInt(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(ClassHomeworkBean entity, long rowId) {
        // Stores the rowid assigned by the insert as id and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassHomeworkBean entity) {
        // Returns null for a null entity as well as for one without an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassHomeworkBean entity) {
        // Expects a non-null entity; true means id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the generated id back into the entity after an
        // insert.
        return true;
    }

}
