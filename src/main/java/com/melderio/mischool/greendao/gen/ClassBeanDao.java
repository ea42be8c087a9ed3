/*
 * Maps ClassBean objects to rows of the CLASS_BEAN table through greenDAO's AbstractDao, keyed by
 * the Long classId stored in the "_id" column. Four places describe the same twelve-column layout:
 * the Properties ordinals, the column order in createTable, the 1-based parameter positions in
 * bindValues and the cursor offsets in readEntity. Because all of them are indexed by position
 * rather than by name, a column added or moved must be changed in all four together. Writes go
 * from the entity through bindValues into a statement, and reads go from a cursor through
 * readEntity. After an insert the base class hands the new row id back through
 * updateKeyAfterInsert so the entity carries its key.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.ClassBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CLASS_BEAN".
*/
public class ClassBeanDao extends AbstractDao<ClassBean, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CLASS_BEAN";

    /**
     * Properties of entity ClassBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position, so SchoolName at 1 is read from cursor
         * offset + 1 and bound at parameter 2. Only ClassId is the key, and as a boxed Long it may
         * be null before insert.
         */
        public final static Property ClassId = new Property(0, Long.class, "classId", true, "_id");
        public final static Property SchoolName = new Property(1, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property ClassName = new Property(2, String.class, "className", false, "CLASS_NAME");
        public final static Property ClassIcon = new Property(3, String.class, "classIcon", false, "CLASS_ICON");
        /**
         * ClassType, CreatorId and Count use primitive types and map to NOT NULL columns, so the
         * table never holds NULL for them.
         */
        public final static Property ClassType = new Property(4, int.class, "classType", false, "CLASS_TYPE");
        public final static Property Creator = new Property(5, String.class, "creator", false, "CREATOR");
        public final static Property Relation = new Property(6, String.class, "relation", false, "RELATION");
        public final static Property CreatorId = new Property(7, long.class, "creatorId", false, "CREATOR_ID");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Count = new Property(9, int.class, "count", false, "COUNT");
        public final static Property TeacherName = new Property(10, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property Course = new Property(11, String.class, "course", false, "COURSE");
    }


    /**
     * The config and session are passed straight to AbstractDao, which runs the shared insert,
     * load and query logic on top of the methods below.
     */
    public ClassBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CLASS_BEAN"
        // (...), which does nothing when the table is already there. With false, creating an
        // existing table makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the key an alias for SQLite's rowid, so inserting with a
        // null classId lets SQLite choose the id. Without AUTOINCREMENT, an id freed by deleting
        // the highest row can be handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: classId
                "\"SCHOOL_NAME\" TEXT," + // 1: schoolName
                "\"CLASS_NAME\" TEXT," + // 2: className
                "\"CLASS_ICON\" TEXT," + // 3: classIcon
                "\"CLASS_TYPE\" INTEGER NOT NULL ," + // 4: classType
                "\"CREATOR\" TEXT," + // 5: creator
                "\"RELATION\" TEXT," + // 6: relation
                "\"CREATOR_ID\" INTEGER NOT NULL ," + // 7: creatorId
                "\"CREATE_TIME\" TEXT," + // 8: createTime
                "\"COUNT\" INTEGER NOT NULL ," + // 9: count
                "\"TEACHER_NAME\" TEXT," + // 10: teacherName
                "\"COURSE\" TEXT);"); // 11: course
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassBean entity) {
        // Clearing first sets every parameter to NULL. A field skipped below because it is null is
        // then written as NULL rather than keeping a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();
 
        // A null classId leaves parameter 1 as NULL, which on insert makes SQLite assign a new
        // rowid.
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(1, classId);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(2, schoolName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }
 
        String classIcon = entity.getClassIcon();
        if (classIcon != null) {
            stmt.bindString(4, classIcon);
        }
        // Primitive fields are bound without a null check; the int is widened to long for
        // bindLong.
        stmt.bindLong(5, entity.getClassType());
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(6, creator);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(7, relation);
        }
        stmt.bindLong(8, entity.getCreatorId());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        stmt.bindLong(10, entity.getCount());
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(11, teacherName);
        }
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(12, course);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform's SQLiteStatement. The two
     * must stay identical in parameter order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassBean entity) {
        stmt.clearBindings();
 
        Long classId = entity.getClassId();
        if (classId != null) {
            stmt.bindLong(1, classId);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(2, schoolName);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(3, className);
        }
 
        String classIcon = entity.getClassIcon();
        if (classIcon != null) {
            stmt.bindString(4, classIcon);
        }
        stmt.bindLong(5, entity.getClassType());
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(6, creator);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(7, relation);
        }
        stmt.bindLong(8, entity.getCreatorId());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }
        stmt.bindLong(10, entity.getCount());
 
        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(11, teacherName);
        }
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(12, course);
        }
    }

    /**
     * Reads only the key column at offset + 0, returning null when it holds NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so the row can sit inside a
        // wider result; with offset 5, className (ordinal 2) is read from column 7. The arguments
        // follow the ClassBean constructor's parameter order, which must match the column order.
        // The three primitive columns are read without an isNull check because the schema declares
        // them NOT NULL.
        ClassBean entity = new ClassBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // classId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // schoolName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // className
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // classIcon
            cursor.getInt(offset + 4), // classType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // creator
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // relation
            cursor.getLong(offset + 7), // creatorId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.getInt(offset + 9), // count
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // teacherName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // course
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClassBean entity, int offset) {
        // Refills an existing ClassBean in place instead of building a new one, using the same
        // offsets as the constructing overload.
        entity.setClassId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchoolName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassType(cursor.getInt(offset + 4));
        entity.setCreator(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRelation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatorId(cursor.getLong(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCount(cursor.getInt(offset + 9));
        entity.setTeacherName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCourse(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(ClassBean entity, long rowId) {
        // Receives the rowid SQLite produced for the insert and stores it as classId, so later
        // updates and deletes address that row.
        entity.setClassId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClassBean entity) {
        // Returns null both for a null entity and for one whose classId is still unset.
        if(entity != null) {
            return entity.getClassId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassBean entity) {
        // Unlike getKey, this expects a non-null entity; true means the entity already has a
        // classId.
        return entity.getClassId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the generated key back into the entity after an
        // insert.
        return true;
    }

}
