/*
 * Holds tab titles, the index of the current tab and a TabTitleView selection listener.
 */
package com.fenrivan.beanview.bean.util;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenrivan.framework.beanview.BaseBean;
import com.fenrivan.view.TabTitleView;

public class TabBean extends BaseBean {
    private TabTitleView.OnSelectListener onSelectListener;
    private String[] titles;
    /**
     * Starts at 0, and the setter stores any int as given.
     */
    private int current;

    public String[] getTitles() {
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /**
     * Returns the same array object as getTitles, not a copy.
     */
    public String[] getTitlesArray() {
        return titles;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Left out of fastjson serialization, so JSON output carries the titles and current index but
     * not the listener.
     */
    @JSONField(serialize = false)
    public TabTitleView.OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(TabTitleView.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
