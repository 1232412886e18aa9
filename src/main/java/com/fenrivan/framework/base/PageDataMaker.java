/*
 * Base for page makers. getPageDataMaker creates a maker by reflection, sets its extras and then
 * calls onCreate; PageActivity then gives it its page manager and shows its fragment, and the
 * fragment's setPageDataMaker supplies the toolbar manager. While the fragment lives, the private
 * listener on the event bus passes on only events whose sign object is this page's fragment.
 * onShow, onHide, onGoBack and onResult are hooks the page manager calls.
 */
package com.fenrivan.framework.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fenrivan.framework.event.FormEvent;
import com.fenrivan.framework.event.QueryCodeEvent;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.helper.BusProvider;
import com.fenrivan.framework.iface.IDataTrans;
import com.fenrivan.framework.iface.IPageManager;
import com.fenrivan.framework.iface.IToolBarManager;
import com.squareup.otto.Subscribe;

/**
 * One page: it names its fragment, sets up the toolbar, hands data to the fragment and receives
 * the events of the fragment's bean views.
 */
public abstract class PageDataMaker implements Parcelable {
    /**
     * Set before onCreate runs, and never null for a maker made through getPageDataMaker or
     * ParcelWrapper.
     */
    protected Bundle extras;
    protected IPageManager pageManager;
    protected IToolBarManager toolBarManager;
    private final EventListener eventListener = new EventListener();

    public abstract void onCreate();

    @NonNull
    public abstract BaseFragment getFragment();

    public abstract void onToolBarSetter();

    public abstract int[] getViewBeanBinder();

    public abstract void getPageData(IDataTrans iDataTrans);

    public abstract void getMoreData(IDataTrans iDataTrans);

    /**
     * Called by ParcelWrapper after onCreate, to read back what this maker's writeToParcel wrote,
     * in the same order.
     */
    public abstract void readFromParcel(Parcel in, ClassLoader classLoader);

    protected void onQueryCodeEvent(QueryCodeEvent queryCodeEvent) {
    }

    protected void onFormEvent(FormEvent formEvent) {
    }

    /**
     * resultId is 0 for a result from a later page in the same activity, and the request code, 1,
     * for a result from another activity.
     */
    public void onResult(Bundle extras, long resultId) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Non-zero keeps the page; zero lets the page manager go back.
     */
    public int onGoBack() {
        return 0;
    }

    public PageDataMaker setPageManager(IPageManager pageManager) {
        this.pageManager = pageManager;
        return this;
    }

    public void setToolBarManager(IToolBarManager toolBarManager) {
        this.toolBarManager = toolBarManager;
    }

    /**
     * Starts receiving the events of this page's bean views; the fragment calls it while it lives.
     */
    public void register() {
        BusProvider.register(eventListener);
    }

    public void unregister() {
        BusProvider.unregister(eventListener);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static <T extends PageDataMaker> T getPageDataMaker(Class<T> clazz) {
        return getPageDataMaker(clazz, new Bundle());
    }

    public static PageDataMaker getPageDataMaker(String className) {
        try {
            return getPageDataMaker((Class<PageDataMaker>) Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A new maker with these extras, on which onCreate has run.
     */
    public static <T extends PageDataMaker> T getPageDataMaker(Class<T> clazz, Bundle extras) {
        try {
            // Needs an accessible no-argument constructor; the reflective failures come back as
            // RuntimeException.
            T maker = clazz.newInstance();
            maker.extras = extras;
            maker.onCreate();
            return maker;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private class EventListener {
        @Subscribe
        public void queryCodeEvent(QueryCodeEvent queryCodeEvent) {
            // Compared by identity against a fresh getFragment call, so getFragment must return
            // the same fragment each time for events to arrive.
            if (queryCodeEvent.getSignObj() != null && queryCodeEvent.getSignObj() == getFragment()) {
                onQueryCodeEvent(queryCodeEvent);
            }
        }

        @Subscribe
        public void formEvent(FormEvent formEvent) {
            if (formEvent.getSignObj() != null && formEvent.getSignObj() == getFragment()) {
                onFormEvent(formEvent);
            }
        }
    }
}
