/*
 * Bean with a key for its value and an abstract setter for that value.
 */
package com.fenrivan.framework.beanview;

/**
 * A bean whose view edits a value; form events carry its key.
 */
public abstract class FormBean extends BaseBean {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public abstract void setValue(Object value);
}
