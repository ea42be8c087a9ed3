package com.melderio.mischool.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the tables of the given DAOs for a new schema and keeps their rows: each table is
 * copied aside, created anew, and the columns both versions have are copied back. A NOT NULL
 * column the old table lacked gets 0.
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(database, daoClass).tablename;
            String temp = table + "_TEMP";
            List<String> old = columns(db, table, false);
            if (!old.isEmpty()) {
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
                db.execSQL("DROP TABLE \"" + table + "\"");
            }
            try {
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, database, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create table " + table, e);
            }
            if (old.isEmpty()) {
                continue;
            }
            List<String> required = columns(db, table, true);
            StringBuilder into = new StringBuilder();
            StringBuilder from = new StringBuilder();
            for (String column : columns(db, table, false)) {
                boolean kept = old.contains(column);
                if (!kept && !required.contains(column)) {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    from.append(',');
                }
                into.append('"').append(column).append('"');
                from.append(kept ? "\"" + column + "\"" : "0");
            }
            db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + from + " FROM \"" + temp + "\"");
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    /** Column names of a table (only the NOT NULL ones if notNull); empty if there is no such table. */
    private static List<String> columns(SQLiteDatabase db, String table, boolean notNull) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                if (!notNull || cursor.getInt(cursor.getColumnIndex("notnull")) != 0) {
                    names.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
