/*
 * Tests CacheProvider's typed key-value store, and the Dao and DDLReader beneath it, on
 * Robolectric's SQLite. localCache covers overwriting a key, each typed getter and setter, object
 * and list round trips, and the defaults returned for a missing key. It also checks that opening
 * the same database with a newer version and script adds a table while keeping stored rows. The
 * other tests parse a commented DDL script and check the Dao's update counts, paging and
 * single-row query.
 */
package com.fenrivan.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheProviderTest {
    /**
     * The application context gives every test database a file under the same app.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Public fields and a public no-arg constructor let setObject and getObject rebuild this type
     * for the round trips below.
     */
    public static class Server {
        public String name;
        public int port;

        public Server() {
        }

        Server(String name, int port) {
            this.name = name;
            this.port = port;
        }
    }

    @Test
    public void localCache() {
        CacheProvider.initDao(context, "awesome_dao");
        CacheProvider.setString("title", "first");
        // Writing the same key twice must leave the second value. The value holds both quote
        // kinds, so reading it back checks that quoting inside storage did not change it.
        CacheProvider.setString("title", "Bob's \"dev\" box");
        assertEquals("Bob's \"dev\" box", CacheProvider.getString("title"));
        CacheProvider.setObject("autoConnect", true);
        assertTrue(CacheProvider.getBoolean("autoConnect"));
        CacheProvider.setObject("port", 8081);
        assertEquals(8081, CacheProvider.getInteger("port"));
        CacheProvider.setDouble("scale", 2.5);
        assertEquals(2.5, CacheProvider.getDouble("scale"), 0);
        CacheProvider.setObject("current", new Server("it's me", 8081));
        assertEquals("it's me", CacheProvider.getObject("current", Server.class).name);
        CacheProvider.setObjects("appLists", Arrays.asList(new Server("a", 1), new Server("b", 2)));
        List<Server> list = CacheProvider.getObjects("appLists", Server.class);
        assertEquals(2, list.size());
        assertEquals(2, list.get(1).port);

        // A missing key gives null, false, 0, -1 for a double (not 0), null for an object, and an
        // empty list rather than null.
        assertNull(CacheProvider.getString("none"));
        assertFalse(CacheProvider.getBoolean("none"));
        assertEquals(0, CacheProvider.getInteger("none"));
        assertEquals(-1, CacheProvider.getDouble("none"), 0);
        assertNull(CacheProvider.getObject("none", Server.class));
        assertTrue(CacheProvider.getObjects("none", Server.class).isEmpty());

        // A newer ddl re-runs the whole script on the existing database.
        SQLiteDatabase db = new Dao.Database(context, "awesome_dao", 2, new String[]{
                "create table if not exists storage(id varchar(255) primary key, json text)",
                "create table if not exists hosts(ip text)"}).getWritableDatabase();
        // One sqlite_master row named hosts shows the second statement of the new script ran on
        // the already existing database.
        assertEquals(1, DatabaseUtils.longForQuery(db, "select count(*) from sqlite_master where name='hosts'", null));
        // The earlier row survives because each statement only creates a table if it does not
        // exist.
        assertEquals("Bob's \"dev\" box", CacheProvider.getString("title"));
    }

    /**
     * read must be called before getVersion or ddlSql are used.
     */
    private DDLReader read(String script) {
        DDLReader reader = new DDLReader(new ByteArrayInputStream(script.getBytes()));
        reader.read();
        return reader;
    }

    @Test
    public void ddlReaderStripsCommentsAndReadsVersion() {
        DDLReader reader = read("# schema\nversion = 3\n/* a */create table a(x int);// b\ncreate table b(y int);\n");
        assertEquals(3, reader.getVersion());
        assertArrayEquals(new String[]{"create table a(x int)", "create table b(y int)"}, reader.ddlSql());
        // A version line with no "=", or with a value that is not a number, throws instead of
        // defaulting.
        assertThrows(RuntimeException.class, () -> read("version\n"));
        assertThrows(RuntimeException.class, () -> read("version=two\n"));
    }

    @Test
    public void daoPagesAndReportsUpdates() {
        Dao dao = new Dao(context, "paging_dao");
        for (int i = 1; i <= 5; i++) {
            // Each insert reports one changed row, which relies on a fresh database already having
            // the storage table.
            assertEquals(1, dao.update("insert into storage values('k" + i + "','" + i + "')"));
        }
        // A statement against a table that does not exist yields 0 instead of an exception.
        assertEquals(0, dao.update("insert into nowhere values(1)"));
        // With rows k1 to k5 ordered by id and both paging arguments 2, two rows are skipped, so
        // the page is k3 and k4.
        List<HashMap<String, Object>> page = dao.query("select * from storage order by id", 2, 2);
        assertEquals(2, page.size());
        assertEquals("k3", page.get(0).get("id"));
        // queryObj returns a single row as a column-name map; the json column holds the text "4".
        assertEquals("4", dao.queryObj("select json from storage where id='k4'").get("json"));
    }
}
