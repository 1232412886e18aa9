/*
 * A plain holder for one name, with no behaviour beyond its getter and setter.
 */
package com.fenrivan.beanview.bean;

import com.fenrivan.framework.beanview.BaseBean;

public class TestBean extends BaseBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
