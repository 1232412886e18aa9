/*
 * Holds a button's text and its disabled flag.
 */
package com.fenrivan.beanview.bean.form;

import com.fenrivan.framework.beanview.BaseBean;

public class ButtonBean extends BaseBean {
    /**
     * Starts empty rather than null; disable starts false, so a new button is enabled.
     */
    private String text = "";
    private boolean disable;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}
