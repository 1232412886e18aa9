/*
 * Static key-value cache kept in a table named storage with id and json columns, reached through
 * one shared IDao. Values are written as text, either raw through String.valueOf or as fastjson
 * output, and typed getters parse the stored text back. initDao must run before any other call,
 * since every method uses the static dao.
 */
package com.fenrivan.database;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.fenrivan.framework.iface.IDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheProvider {
    private static IDao dao;

    public static void initDao(Context context, String name) {
        dao = new Dao(context, name);
    }

    // Doubles single quotes so the text can be embedded in an SQL string literal
    private static String escape(Object text) {
        return String.valueOf(text).replace("'", "''");
    }

    public static void setString(String key, Object object) {
        String id = escape(key);
        // Upsert in two steps: count rows with this id, then insert when there are none or update
        // otherwise. Example: the first setString("k", 5) inserts ('k','5'); a second call with 7
        // updates json to 7.
        int count = dao.getCount("select * from storage where id='" + id + "'");
        String json = escape(object);
        if (count == 0) {
            dao.update("insert into storage values('" + id + "','" + json + "')");
        } else {
            dao.update("update storage set json='" + json + "' where id='" + id + "'");
        }
    }

    public static void setObject(String key, Object data) {
        setString(key, JSON.toJSONString(data));
    }

    public static void setObjects(String key, List<?> list) {
        setString(key, JSON.toJSONString(list));
    }

    /**
     * The double is boxed and serialised by fastjson, so 2.5 is stored as the text 2.5 and
     * getDouble reads it back.
     */
    public static void setDouble(String key, double data) {
        setObject(key, data);
    }

    @Nullable
    public static String getString(String key) {
        List<HashMap<String, Object>> data = dao.query("select * from storage where id='" + escape(key) + "'");
        if (data.isEmpty()) {
            return null;
        }
        // The lowercase key matches how Dao.query names its map entries.
        return data.get(0).get("json").toString();
    }

    public static boolean getBoolean(String key) {
        // A missing key gives null, which Boolean.valueOf maps to false; only text equal to true,
        // ignoring case, yields true.
        return Boolean.valueOf(getString(key));
    }

    public static int getInteger(String key) {
        int i = 0;
        // Missing or non-numeric values fall back to 0 here, while getDouble falls back to -1.
        try {
            i = Integer.valueOf(getString(key));
        } catch (Exception e) {
        }
        return i;
    }

    public static double getDouble(String key) {
        double i = -1;
        try {
            i = Double.valueOf(getString(key));
        } catch (Exception e) {
        }
        return i;
    }

    @Nullable
    public static <T> T getObject(String key, Class<T> clazz) {
        String data = getString(key);
        if (data == null) return null;
        return JSON.parseObject(data, clazz);
    }

    @NonNull
    public static <T> List<T> getObjects(String key, Class<T> clazz) {
        String data = getString(key);
        if (data == null)
            return new ArrayList<>();
        return JSON.parseArray(data, clazz);
    }
}
