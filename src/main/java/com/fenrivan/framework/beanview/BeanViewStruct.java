/*
 * Binder entry pairing two class names; getBeanView builds a fresh view on each call.
 */
package com.fenrivan.framework.beanview;

/**
 * One binder entry: a bean class name and the class name of the BeanView that draws it.
 */
public class BeanViewStruct {
    private String bean;
    private String view;

    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public BeanView getBeanView() {
        // Null when the class cannot be made into a BeanView.
        return BaseBean.getBeanViewInstance(view);
    }
}
