/*
 * Provides a bare PageDataMaker for Robolectric page tests, along with a launcher that opens a
 * PageActivity on a named maker class. start passes the maker to PageActivity only by class name
 * in the intent extra, runs the activity through setup, and drains the main looper before
 * returning. The maker builds one RecycleFragment bound back to itself and binds views from
 * R.raw.view; every other hook does nothing, so subclasses override only the behaviour a test
 * checks.
 */
package com.fenrivan.beanview.page;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.fenrivan.beanview.R;
import com.fenrivan.beanview.fragments.RecycleFragment;
import com.fenrivan.framework.activity.PageActivity;
import com.fenrivan.framework.base.PageDataMaker;
import com.fenrivan.framework.fragment.BaseFragment;
import com.fenrivan.framework.iface.IDataTrans;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test page: a RecycleFragment over R.raw.view; tests override what they check. */
public class PlainMaker extends PageDataMaker {
    private RecycleFragment fragment;

    /** Starts the page activity on a maker of this class, as the app does. */
    public static PageActivity start(Class<? extends PageDataMaker> maker) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(PageActivity.PAGE_DATA_MAKER, maker.getName());
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        // Work posted to the main looper during setup has not run yet, so without this idle the
        // caller could inspect views before they are filled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public void onCreate() {
    }

    public BaseFragment getFragment() {
        // The fragment is created on the first call, so every later call returns that same bound
        // instance.
        if (fragment == null) fragment = (RecycleFragment) new RecycleFragment().setPageDataMaker(this);
        return fragment;
    }

    public void onToolBarSetter() {
    }

    public int[] getViewBeanBinder() {
        return new int[]{R.raw.view};
    }

    public void getPageData(IDataTrans iDataTrans) {
    }

    public void getMoreData(IDataTrans iDataTrans) {
    }

    public void readFromParcel(Parcel in, ClassLoader classLoader) {
    }

    public void writeToParcel(Parcel dest, int flags) {
    }
}
