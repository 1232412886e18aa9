/*
 * SQLite-backed IDao that runs raw SQL strings. The constructor first loads the bundled ddl raw
 * resource through the nested DDLReader to get a schema version and its statements, then opens a
 * writable database through the nested Database helper, which applies those statements on create
 * or on any version change. Query results come back as lists of maps from lowercase column name to
 * string value; update and getCount wrap execSQL and a count(*) subquery.
 */
package com.fenrivan.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenrivan.framework.helper.StackHelper;
import com.fenrivan.framework.iface.IDao;
import com.fenrivan.sqlandconnction.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Dao implements IDao {
    private String[] ddlSql;
    /**
     * Held weakly; getVersion dereferences it to reach the app resources.
     */
    private WeakReference<Context> context;
    private SQLiteDatabase db;
    private int version;

    public Dao(Context context, String dbName) {
        this.context = new WeakReference<>(context);
        // Must run before the helper is built: it fills version and ddlSql, which the Database
        // constructor takes. If the resource cannot be read, version stays 0, and SQLiteOpenHelper
        // requires a version of at least 1.
        getVersion();
        db = new Database(context, dbName, version, ddlSql).getWritableDatabase();
    }

    public int getVersion() {
        try {
            InputStream inputStream = context.get().getResources().openRawResource(R.raw.ddl);
            // DDLReader here resolves to the nested Dao.DDLReader, which shadows the top-level
            // class of the same name.
            DDLReader ddlReader = new DDLReader(inputStream);
            ddlReader.read();
            version = ddlReader.getVersion();
            ddlSql = ddlReader.ddlSql();
            inputStream.close();
        } catch (Exception e) {
            StackHelper.printStack(e);
        }
        // The return value is constant; the results are delivered through the version and ddlSql
        // fields.
        return -1;
    }

    public void close() {
        db.close();
    }

    @Override
    public List<HashMap<String, Object>> query(String sql) {
        if (db == null) {
            return null;
        }
        List<HashMap<String, Object>> objects = null;
        Cursor cursor = db.rawQuery(sql, null);
        try {
            objects = new ArrayList<>();
            // Each row becomes a map; values are read with getString, so numbers arrive as text
            // and SQL NULL as null. Every column is also logged at info level.
            while (cursor.moveToNext()) {
                HashMap<String, Object> objectHashMap = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Log.i(cursor.getColumnName(i), cursor.getString(i) == null ? "null" : cursor.getString(i));
                    // Keys are lowercased, so a column named ID is stored under id.
                    objectHashMap.put(cursor.getColumnName(i).toLowerCase(), cursor.getString(i));
                }
                objects.add(objectHashMap);
            }
        } finally {
            cursor.close();
        }
        return objects;
    }

    @Override
    public List<HashMap<String, Object>> query(String sql, int currentPage, int pageSize) {
        // Pages are 1-based: page 3 with size 20 gives offset 40, wrapping the query as select *
        // from (sql) a limit 20 offset 40.
        int start = (currentPage - 1) * pageSize;
        return query("select * from (" + sql + ") a limit " + pageSize + " offset " + start);
    }

    @Override
    public HashMap<String, Object> queryObj(String sql) {
        List<HashMap<String, Object>> list = query(sql);
        // Only the first row is returned; any later rows are dropped.
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public int update(String sql) {
        if (db == null) {
            return -1;
        }
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            Log.e("appsql", sql);
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    @Override
    public int getCount(String sql) {
        // Wrapping any select in count(*) lets callers pass the same SQL they would query, e.g.
        // select * from storage where id='k'.
        sql = "select count(*) from (" + sql + ") a";
        Cursor cursor = db.rawQuery(sql, null);
        int i = 0;
        try {
            cursor.moveToFirst();
            i = cursor.getInt(0);
        } finally {
            cursor.close();
        }
        return i;
    }

    /**
     * Inside Dao the name Database resolves to this nested class, not the top-level
     * com.fenrivan.database.Database.
     */
    public static class Database extends SQLiteOpenHelper {
        private String[] ddls;

        public Database(Context context, String name, int version, String[] ddls) {
            super(context, name, null, version);
            this.ddls = ddls;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (int i = 0; i < ddls.length; i++) {
                if (ddls.length == 0) {
                    continue;
                }
                db.execSQL(ddls[i]);
            }
            // Dropping the array lets the parsed statements be garbage-collected once applied.
            ddls = null;
            System.gc();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion != newVersion) {
                // Any version change, up or down, replays the DDL statements on the existing
                // database rather than running separate migrations.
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

    public static class DDLReader {
        private BufferedReader bufferedReader;
        private StringBuilder allsql;
        private int version;

        public DDLReader(InputStream inputStream) {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            allsql = new StringBuilder();
            version = 0;
        }

        public void read() {
            try {
                while (bufferedReader.ready()) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        return;
                    }
                    lineRead(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void lineRead(String line) {
            if (line.isEmpty()) {
                return;
            }
            line = line.replaceAll("\\/\\*[\\S\\s]*?\\*\\/", "");
            line = line.replaceAll("\\/\\/[\\S\\s]*$", "");
            line = line.replaceAll("\\#[\\S\\s]*$", "");
            line = line.trim();
            if (line.isEmpty()) {
                return;
            }
            // Version lines are consumed here and never reach the SQL buffer.
            if (line.startsWith("version")) {
                String[] versions = line.split("=");
                if (versions.length < 2) {
                    throw new RuntimeException("ddl文件version设置错误 必须version=版本号为单独一行");
                }
                try {
                    version = Integer.valueOf(versions[1].trim());
                } catch (Exception e) {
                    throw new RuntimeException("ddl文件version设置错误 version必须为正整数");
                }
            } else {
                allsql.append(line);
            }
        }

        public int getVersion() {
            return version;
        }

        public String[] ddlSql() {
            // String.split drops trailing empty pieces, so a final semicolon does not add an empty
            // statement.
            return allsql.toString().split(";");
        }
    }
}
