/*
 * Page navigation as PageActivity implements it: jumpToActivity starts a new activity, jumpTo
 * stacks a page in place, sendResult hands back a bundle.
 */
package com.fenrivan.framework.iface;

import android.os.Bundle;

import com.fenrivan.framework.base.PageDataMaker;

/**
 * Shows pages: in a new activity, or in the same one over the current page.
 */
public interface IPageManager {
    void jumpToActivity(Class<? extends PageDataMaker> clazz);

    void jumpToActivity(Class<? extends PageDataMaker> clazz, Bundle extras);

    void jumpTo(PageDataMaker pageDataMaker);

    void goback();

    void finishActivity();

    void sendResult(Bundle bundle);
}
