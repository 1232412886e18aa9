/*
 * Receives a page maker's data: a whole object or list, replacements from a position, and further
 * data for the same page.
 */
package com.fenrivan.framework.iface;

import java.util.List;

/**
 * Where a page maker hands its data: a fragment or an embedded list.
 */
public interface IDataTrans {
    void setPageData(Object obj);

    void setPageData(List<? extends Object> list);

    void replaceData(List<? extends Object> list, int pos);

    void replaceData(List<? extends Object> list, int pos, int length);

    void setMoreData(Object moreObj);

    void setMorePageData(List<? extends Object> list);
}
