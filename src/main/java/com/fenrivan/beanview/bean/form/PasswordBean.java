/*
 * Keeps a password form field's text value, label, hint and a flag for whether it can be cleared.
 */
package com.fenrivan.beanview.bean.form;

import com.fenrivan.framework.beanview.FormBean;

public class PasswordBean extends FormBean {
    private String value = "";
    private boolean canClear;
    private String label;
    private String hint;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Takes any object, per FormBean's signature. Null becomes an empty string and anything else
     * its String.valueOf text. Together with the empty initial value, this means getValue never
     * returns null.
     */
    @Override
    public void setValue(Object value) {
        this.value = value == null ? "" : String.valueOf(value);
    }

    public boolean isCanClear() {
        return canClear;
    }

    public void setCanClear(boolean canClear) {
        this.canClear = canClear;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
