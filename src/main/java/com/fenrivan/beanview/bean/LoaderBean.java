/*
 * A plain holder; msg starts null and showLoading starts false, and neither setter redraws the row
 * by itself.
 */
package com.fenrivan.beanview.bean;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * Footer row of a list that loads more: a message and whether the spinner shows.
 */
public class LoaderBean extends BaseBean {
    private String msg;
    private boolean showLoading;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
