/*
 * Declares SQL calls that return rows as column-to-value maps, a paged query, a single row, an
 * update and a count.
 */
package com.fenrivan.framework.iface;

import java.util.HashMap;
import java.util.List;

/**
 * SQL access used by CacheProvider; Dao is the SQLite implementation.
 */
public interface IDao {
    List<HashMap<String, Object>> query(String sql);

    List<HashMap<String, Object>> query(String sql, int currentPage, int pageSize);

    HashMap<String, Object> queryObj(String sql);

    int update(String sql);

    int getCount(String sql);
}
