/*
 * A plain holder for a loading row's state and an optional click listener; FooterRecyclerAdapter
 * takes one as its first footer bean.
 */
package com.fenrivan.beanview.bean;

import android.view.View;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * State of the loading row: in progress (both flags false), error or success, with a message.
 */
public class LoadingBean extends BaseBean {
    /**
     * Neither setter clears the other flag, so setting error does not reset success.
     */
    private boolean error;
    private boolean success;
    /**
     * Starts as the empty string, so getMsg on a fresh bean does not return null.
     */
    private String msg = "";
    /**
     * Transient, so fastjson leaves the listener out of JSON.
     */
    private transient View.OnClickListener onClickListener;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
