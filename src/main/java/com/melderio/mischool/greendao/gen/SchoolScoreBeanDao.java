/*
 * Maps SchoolScoreBean objects, which carry float scores, to the SCHOOL_SCORE_BEAN table for
 * greenDAO's base DAO. The schema methods create and drop the table, the bindValues overloads turn
 * an entity into statement parameters, and the readers rebuild a key or entity from a cursor row,
 * all following the rule that ordinal n is parameter n + 1 and column offset + n. After an insert,
 * updateKeyAfterInsert copies SQLite's row id into the entity so later updates reach the same row.
 */
package com.melderio.mischool.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melderio.mischool.bean.SchoolScoreBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "SCHOOL_SCORE_BEAN".
*/
public class SchoolScoreBeanDao extends AbstractDao<SchoolScoreBean, Long> {

    public static final String TABLENAME = "SCHOOL_SCORE_BEAN";

    /**
     * Properties of entity SchoolScoreBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The five float properties at ordinals 5 to 9 map to REAL columns, and rank and level are
         * ints. The two long ids classId and examId are plain NOT NULL columns, with no
         * foreign-key constraint declared.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, long.class, "classId", false, "CLASS_ID");
        public final static Property ExamId = new Property(2, long.class, "examId", false, "EXAM_ID");
        public final static Property StudentName = new Property(3, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property CourseName = new Property(4, String.class, "courseName", false, "COURSE_NAME");
        /**
         * usualScore at ordinal 5 is bound as parameter 6 and read from cursor column offset + 5.
         */
        public final static Property UsualScore = new Property(5, float.class, "usualScore", false, "USUAL_SCORE");
        public final static Property MidScore = new Property(6, float.class, "midScore", false, "MID_SCORE");
        public final static Property FinalScore = new Property(7, float.class, "finalScore", false, "FINAL_SCORE");
        public final static Property TotalScore = new Property(8, float.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property Average = new Property(9, float.class, "average", false, "AVERAGE");
        public final static Property Rank = new Property(10, int.class, "rank", false, "RANK");
        public final static Property Level = new Property(11, int.class, "level", false, "LEVEL");
    }


    public SchoolScoreBeanDao(DaoConfig config, SchoolDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // REAL columns hold 8-byte floating values, so each float score widens without loss when
        // stored and narrows back exactly on read.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL_SCORE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classId
                "\"EXAM_ID\" INTEGER NOT NULL ," + // 2: examId
                "\"STUDENT_NAME\" TEXT," + // 3: studentName
                "\"COURSE_NAME\" TEXT," + // 4: courseName
                "\"USUAL_SCORE\" REAL NOT NULL ," + // 5: usualScore
                "\"MID_SCORE\" REAL NOT NULL ," + // 6: midScore
                "\"FINAL_SCORE\" REAL NOT NULL ," + // 7: finalScore
                "\"TOTAL_SCORE\" REAL NOT NULL ," + // 8: totalScore
                "\"AVERAGE\" REAL NOT NULL ," + // 9: average
                "\"RANK\" INTEGER NOT NULL ," + // 10: rank
                "\"LEVEL\" INTEGER NOT NULL );"); // 11: level
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table silent; every stored score row is lost
        // either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL_SCORE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds all twelve parameters in ordinal order. Float scores are widened to double for
     * bindDouble, which is exact, so 87.5f is stored as 87.5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SchoolScoreBean entity) {
        // studentName and courseName are skipped when null, so clearing first makes them NULL
        // instead of the previous entity's value on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getExamId());
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(4, studentName);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(5, courseName);
        }
        stmt.bindDouble(6, entity.getUsualScore());
        stmt.bindDouble(7, entity.getMidScore());
        stmt.bindDouble(8, entity.getFinalScore());
        stmt.bindDouble(9, entity.getTotalScore());
        stmt.bindDouble(10, entity.getAverage());
        // rank and level are primitive ints, widened to long and always bound.
        stmt.bindLong(11, entity.getRank());
        stmt.bindLong(12, entity.getLevel());
    }

    /**
     * Same bindings on the raw SQLiteStatement path; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SchoolScoreBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassId());
        stmt.bindLong(3, entity.getExamId());
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(4, studentName);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(5, courseName);
        }
        stmt.bindDouble(6, entity.getUsualScore());
        stmt.bindDouble(7, entity.getMidScore());
        stmt.bindDouble(8, entity.getFinalScore());
        stmt.bindDouble(9, entity.getTotalScore());
        stmt.bindDouble(10, entity.getAverage());
        stmt.bindLong(11, entity.getRank());
        stmt.bindLong(12, entity.getLevel());
    }

    /**
     * Reads the key at offset + 0, giving null for a NULL column.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads twelve columns starting at offset. The REAL scores come back through getFloat, which
     * narrows the stored double to the original float, so 87.5 stays 87.5; NOT NULL numeric
     * columns are read without an isNull check.
     */
    @Override
    public SchoolScoreBean readEntity(Cursor cursor, int offset) {
        SchoolScoreBean entity = new SchoolScoreBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // classId
            cursor.getLong(offset + 2), // examId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // studentName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // courseName
            cursor.getFloat(offset + 5), // usualScore
            cursor.getFloat(offset + 6), // midScore
            cursor.getFloat(offset + 7), // finalScore
            cursor.getFloat(offset + 8), // totalScore
            cursor.getFloat(offset + 9), // average
            cursor.getInt(offset + 10), // rank
            cursor.getInt(offset + 11) // level
        );
        return entity;
    }

    /**
     * Overwrites all twelve fields of an existing entity in place from the same columns.
     */
    @Override
    public void readEntity(Cursor cursor, SchoolScoreBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.getLong(offset + 1));
        entity.setExamId(cursor.getLong(offset + 2));
        entity.setStudentName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUsualScore(cursor.getFloat(offset + 5));
        entity.setMidScore(cursor.getFloat(offset + 6));
        entity.setFinalScore(cursor.getFloat(offset + 7));
        entity.setTotalScore(cursor.getFloat(offset + 8));
        entity.setAverage(cursor.getFloat(offset + 9));
        entity.setRank(cursor.getInt(offset + 10));
        entity.setLevel(cursor.getInt(offset + 11));
     }

    /**
     * Sets the row id SQLite assigned as the entity's id and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SchoolScoreBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity and for one never inserted.
     */
    @Override
    public Long getKey(SchoolScoreBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must not be null here; false means it has no id yet.
     */
    @Override
    public boolean hasKey(SchoolScoreBean entity) {
        return entity.getId() != null;
    }

    /**
     * True because the base class may write into existing entities, such as setting the id after
     * an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
