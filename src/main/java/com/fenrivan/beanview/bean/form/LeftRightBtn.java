/*
 * Holds the titles and query codes for a pair of left and right buttons.
 */
package com.fenrivan.beanview.bean.form;

import com.fenrivan.framework.beanview.BaseBean;

public class LeftRightBtn extends BaseBean {
    /**
     * Titles start as empty strings rather than null. Each side starts with its own query code,
     * lrLeftClick or lrRightClick, so a bean built without setters still tells the two buttons
     * apart.
     */
    private String leftTitle = "";
    private String leftQueryCode = "lrLeftClick";
    private String rightTitle = "";
    private String rightQueryCode = "lrRightClick";

    public String getLeftQueryCode() {
        return leftQueryCode;
    }

    public void setLeftQueryCode(String leftQueryCode) {
        this.leftQueryCode = leftQueryCode;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public String getRightQueryCode() {
        return rightQueryCode;
    }

    public void setRightQueryCode(String rightQueryCode) {
        this.rightQueryCode = rightQueryCode;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }
}
