/*
 * Plain flags and a colour with no logic of their own; select and show start false.
 */
package com.fenrivan.beanview.bean.util;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * State of one tab in a TabCustomView: selected, dropped open (show), and the colour it is drawn
 * in while selected. The setters do not redraw; callers use forceUpdate.
 */
public class TabCustomBaseBean extends BaseBean {
    private boolean select;
    private boolean show;
    /**
     * Held as an int and returned unchanged; it stays 0 until setSelectColor is called.
     */
    private int selectColor;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }
}
