/*
 * Holds the items for a grid, a grid size that starts at 4, and the view binding ids.
 */
package com.fenrivan.beanview.bean.util;

import com.fenrivan.framework.beanview.BaseBean;

import java.util.List;

public class GridBean extends BaseBean {
    private List<? extends Object> list;
    private int gridSize=4;
    private int[] viewbinds;

    public List<? extends Object> getList() {
        return list;
    }

    public void setList(List<? extends Object> list) {
        this.list = list;
    }

    public int[] getViewbinds() {
        return viewbinds;
    }

    /**
     * Because of varargs, callers can pass the ids one by one or as a single array.
     */
    public void setViewbinds(int... viewbinds) {
        this.viewbinds = viewbinds;
    }

    public int getGridSize() {
        return gridSize;
    }

    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
    }
}
