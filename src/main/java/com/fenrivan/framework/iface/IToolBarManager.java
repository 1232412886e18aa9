/*
 * Toolbar control a page gets from its fragment: visibility, border and the bean view shown.
 */
package com.fenrivan.framework.iface;

import android.view.ViewGroup;

import com.fenrivan.framework.beanview.BeanView;

/**
 * The toolbar area of a page.
 */
public interface IToolBarManager {
    void setVisible(boolean visible);

    void setBorderShow(boolean show);

    void setToolBarView(BeanView beanView);

    ViewGroup getToolBarParent();
}
