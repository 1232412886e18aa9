/*
 * A plain holder for a header's title; its setter does not call forceUpdate.
 */
package com.fenrivan.beanview.bean;

import com.fenrivan.framework.beanview.BaseBean;

public class HeaderBean extends BaseBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
