/*
 * Immutable event naming a query code and its parameter.
 */
package com.fenrivan.framework.event;

/**
 * Posted when a bean view is acted on: the query code and its parameter, addressed by sign object
 * or form name.
 */
public class QueryCodeEvent {
    private Object signObj;
    private String formName;
    private String queryCode;
    private Object param;

    /**
     * Leaves the query code null; only the sign object or form name and the parameter are given.
     */
    public QueryCodeEvent(Object signObj, String formName, Object param) {
        this(signObj, formName, null, param);
    }

    /**
     * BeanView passes its sign object and a null form name here.
     */
    public QueryCodeEvent(Object signObj, String formName, String queryCode, Object param) {
        this.signObj = signObj;
        this.formName = formName;
        this.queryCode = queryCode;
        this.param = param;
    }

    public Object getSignObj() {
        return signObj;
    }

    public String getFormName() {
        return formName;
    }

    public String getQueryCode() {
        return queryCode;
    }

    public Object getParam() {
        return param;
    }
}
