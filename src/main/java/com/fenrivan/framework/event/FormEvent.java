/*
 * Immutable event carrying a value change, addressed by sign object or form name.
 */
package com.fenrivan.framework.event;

/**
 * Posted when a form bean view changes its value.
 */
public class FormEvent {
    private Object signObj;
    private String formName;
    private String key;
    private Object value;

    public FormEvent(Object signObj, String formName, String key, Object value) {
        this.signObj = signObj;
        this.formName = formName;
        this.key = key;
        this.value = value;
    }

    public Object getSignObj() {
        return signObj;
    }

    public String getFormName() {
        return formName;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public String getStringValue() {
        // A null value stays null rather than becoming the text null; an Integer 5 becomes the
        // text 5.
        return value == null ? null : String.valueOf(value);
    }
}
