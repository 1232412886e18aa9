/*
 * Data holder shown by bean views. It keeps a back-link to the view that shows it, so it can ask
 * that view to redraw.
 */
package com.fenrivan.framework.beanview;

import com.fenrivan.framework.helper.StackHelper;

/**
 * Base of every bean shown by a BeanView: an id, the query code its view posts, and optionally the
 * class name of a BeanView of its own.
 */
public abstract class BaseBean {
    private String id;
    private String queryCode;
    private String beanView;
    /**
     * The view currently showing this bean; no getter, so it stays out of JSON.
     */
    private transient BeanView showingView;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQueryCode() {
        return queryCode;
    }

    public void setQueryCode(String queryCode) {
        this.queryCode = queryCode;
    }

    public String getBeanView() {
        return beanView;
    }

    public void setBeanView(String beanView) {
        this.beanView = beanView;
    }

    void setShowingView(BeanView showingView) {
        this.showingView = showingView;
    }

    public static BeanView getBeanViewInstance(String className) {
        try {
            // Any failure, whether a missing class, a wrong type or no usable constructor, is
            // logged and gives null.
            return (BeanView) Class.forName(className).newInstance();
        } catch (Exception e) {
            StackHelper.printStack(e);
        }
        return null;
    }

    /**
     * Redraws the view that shows this bean, if one still does.
     */
    public void forceUpdate() {
        // A view reused for another bean still sits in this field, so the identity check keeps it
        // from redrawing that other bean.
        if (showingView != null && showingView.baseBean == this) {
            showingView.replaceView(showingView.getView());
        }
    }
}
