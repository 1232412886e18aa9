/*
 * SQLiteOpenHelper that builds a schema from a list of DDL statements. onCreate executes each
 * statement in order and then drops the list; onUpgrade and onDowngrade rerun onCreate whenever
 * the stored and requested versions differ.
 */
package com.fenrivan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {
    private String[] ddls;

    public Database(Context context, String name, int version, String[] ddls) {
        super(context, name, null, version);
        this.ddls = ddls;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only for a database file that has no schema version yet.
        for (int i = 0; i < ddls.length; i++) {
            if (ddls.length == 0) {
                continue;
            }
            db.execSQL(ddls[i]);
        }
        ddls = null;
        System.gc();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            onCreate(db);
        }
    }
}
