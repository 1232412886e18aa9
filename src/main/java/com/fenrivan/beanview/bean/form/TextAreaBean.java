/*
 * Holds the state of a multi-line text field: its value, hint, line counts, length limit and
 * whether a border is drawn. By default it shows 3 lines within a range of 1 to 5, with a border
 * and no limit.
 */
package com.fenrivan.beanview.bean.form;

import com.fenrivan.framework.beanview.FormBean;

/**
 * The view shows exactly line lines. A maxSize of 0 means no limit and no counter.
 */
public class TextAreaBean extends FormBean {
    private String value = "";
    private String hint;
    private int maxLine = 5;
    private int minLine = 1;
    private int line = 3;
    private int maxSize;
    private boolean showBorder = true;

    public String getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        // Null becomes the empty string, so getValue never returns null; any other value uses
        // String.valueOf, so 42 gives "42".
        this.value = value == null ? "" : String.valueOf(value);
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public int getMinLine() {
        return minLine;
    }

    public void setMinLine(int minLine) {
        this.minLine = minLine;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }
}
