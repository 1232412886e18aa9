/*
 * A plain holder for one text field's value, help text and hint.
 */
package com.fenrivan.beanview.bean.helper;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * One text field with a help text above it.
 */
public class InputBean extends BaseBean {
    /**
     * Starts empty rather than null, though setValue stores whatever it is given, null included.
     */
    private String value = "";
    private String helpText;
    private String hint;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
